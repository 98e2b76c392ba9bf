package app.util3

/**
 * Colour channel helpers for AndroidUtilsKt.
 */
public object BroadcastStore {
    /**
     * A channel value (0..max) as a fraction of max, kept within min..1.
     */
    @JvmStatic
    public fun clampColor(value: Int, max: Float, min: Float): Float = (value / max).coerceIn(min, 1.0f)
}
