/*
 * Pairs a mode with an animated flag and predefines two instances, STATIC and ANIMATED. Equality
 * uses both fields.
 */
package ui.style

class TextMotion(@JvmField val mode: Int, @JvmField val animated: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        return mode == other.mode && animated == other.animated
    }

    override fun hashCode(): Int {
        return 31 * mode.hashCode() + animated.hashCode()
    }

    override fun toString(): String {
        // The match uses equals, so TextMotion(2, false) prints "TextMotion.Static". Any other
        // pair, such as (2, true), prints "Invalid".
        return when (this) {
            STATIC -> "TextMotion.Static"
            ANIMATED -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

    companion object {
        @JvmField
        val STATIC = TextMotion(2, false)

        @JvmField
        val ANIMATED = TextMotion(1, true)
    }

}
