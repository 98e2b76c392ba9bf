package imaging

/**
 * Box-blur passes over ARGB pixels (app.discover2.AvatarBackdropTransform runs them in pairs, one
 * each way).
 */
object EmbeddedActivity {
    /** Pixels on each side of the centre that one pass averages. */
    private const val RADIUS = 2

    /**
     * Writes into [dst] the average of each pixel of [src] and its [RADIUS] neighbours along a row
     * ([horizontal]) or a column, channel by channel; neighbours past the edge repeat the edge pixel.
     */
    @JvmStatic
    fun blurPass(src: IntArray, dst: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val taps = 2 * RADIUS + 1
        for (y in 0 until height) {
            for (x in 0 until width) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (d in -RADIUS..RADIUS) {
                    val sx = if (horizontal) (x + d).coerceIn(0, width - 1) else x
                    val sy = if (horizontal) y else (y + d).coerceIn(0, height - 1)
                    val p = src[sy * width + sx]
                    a += p ushr 24
                    r += (p shr 16) and 0xFF
                    g += (p shr 8) and 0xFF
                    b += p and 0xFF
                }
                dst[y * width + x] = ((a / taps) shl 24) or ((r / taps) shl 16) or ((g / taps) shl 8) or (b / taps)
            }
        }
    }
}
