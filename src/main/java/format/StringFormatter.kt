package format

/**
 * Layout arithmetic for the bar visualizer.
 */
object StringFormatter {
    /**
     * A level 0..1 mapped onto floor..floor+span of max: (level * span + floor) * max.
     */
    @JvmStatic
    fun scaledLevel(level: Float, span: Float, floor: Float, max: Float): Float = (level * span + floor) * max

    /**
     * The left edge of a bar of width barWidth centred in a slot of width slot starting at start.
     */
    @JvmStatic
    fun centeredStart(slot: Float, barWidth: Float, divisor: Float, start: Float): Float = start + (slot - barWidth) / divisor
}
