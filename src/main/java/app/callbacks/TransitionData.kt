/*
 * Holds the fade, size-change, hold and effects settings of one enter or exit transition, with
 * value equality and hashing over all four fields. The mask constructor drops or resets fields by
 * bit, and toString also prints fixed null slide and scale entries.
 */
package app.callbacks

import helpers.DataClassSupport

class TransitionData(
    @JvmField val fade: FadeSpec?,
    @JvmField val changeSize: SizeChangeSpec?,
    @JvmField val hold: Boolean,
    @JvmField val effectsMap: Map<*, *>,
) {

    /**
     * Mask bit 1 drops the fade, bit 4 drops the size change, bit 0x10 turns hold off and bit 0x20
     * empties the effects map; for example, mask 0x15 gives no fade, no size change and hold
     * false.
     */
    constructor(fade: FadeSpec?, changeSize: SizeChangeSpec?, effectsMap: Map<*, *>, mask: Int) : this(
        if ((mask and 1) != 0) null else fade,
        if ((mask and 4) != 0) null else changeSize,
        (mask and 0x10) == 0,
        if ((mask and 0x20) != 0) emptyMap<Any?, Any?>() else effectsMap,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransitionData) {
            return false
        }
        if (fade != other.fade) {
            return false
        }
        if (changeSize != other.changeSize) {
            return false
        }
        if (hold != other.hold) {
            return false
        }
        if (effectsMap != other.effectsMap) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 961, which is 31 times 31, folds in each field in order before the
        // effects map hash is added.
        val fadeHash = (fade?.hashCode() ?: 0) * 961
        val combined = DataClassSupport.combineHash((fadeHash + (changeSize?.hashCode() ?: 0)) * 961, 31, hold)
        return effectsMap.hashCode() + combined
    }

    override fun toString(): String = DataClassSupport.appendAndClose(
        StringBuilder("TransitionData(fade=").append(fade).append(", slide=null, changeSize=")
            .append(changeSize).append(", scale=null, hold=").append(hold).append(", effectsMap="),
        effectsMap,
        ')',
    )
}
