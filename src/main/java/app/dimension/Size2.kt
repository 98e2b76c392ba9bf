/*
 * Holds a width and a height of type g_2 and compares, hashes and prints instances by those two
 * values, with a shared EMPTY instance built from two undefined dimensions.
 */
package app.dimension

import com.facebook.appevents.g_2

class Size2(val width: g_2, val height: g_2) {
    companion object {
        @JvmField
        val EMPTY = Size2(UndefinedDimension.UNDEFINED, UndefinedDimension.UNDEFINED)
    }

    override fun equals(other: Any?)
            = this === other
            || other is Size2
            && width == other.width
            && height == other.height

    override fun hashCode(): Int {
        return this.width.hashCode() * 31 + this.height.hashCode()
    }

    override fun toString(): String {
        return "Size(width=${this.width}, height=${this.height})"
    }
}
