/*
 * Holds the full set of text appearance settings as an immutable value, and its companion builds a
 * variant that sets shrink and copies every other field unchanged except lines and chip, which it
 * keeps or resets according to mask bits.
 */
package app.layout

public data class TextStyle(
    val size: Float,
    val font: String,
    val weight: Int,
    val color: Color2,
    val align: Alignment,
    val upper: Boolean,
    val tracking: Float,
    val strike: Boolean,
    val lines: Int,
    val shrink: Boolean,
    val chip: Chip?,
    val shadow: ShadowStyle?,
    val stroke: Stroke?,
) {
    /**
     * With mask 0x500 both lines and chip are kept, with 0x100 only lines, and with 0 lines
     * becomes 1 and chip null.
     */
    public companion object {
        /**
         * Copy of [style] with [shrink]; [mask] bit 0x100 keeps [lines] (else 1),
         * bit 0x400 keeps [chip] (else null).
         */
        public fun copyWithShrink(style: TextStyle, shrink: Boolean, mask: Int): TextStyle =
            TextStyle(
                size = style.size, font = style.font, weight = style.weight,
                color = style.color, align = style.align, upper = style.upper,
                tracking = style.tracking, strike = style.strike,
                lines = if ((mask and 0x100) != 0) style.lines else 1, shrink = shrink,
                chip = if ((mask and 0x400) != 0) style.chip else null,
                shadow = style.shadow, stroke = style.stroke,
            )
    }
}
