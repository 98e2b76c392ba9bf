package math

/** Small numeric helpers of the settings views. */
object MathUtils {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** [value] rounded to the nearest int (halves up). */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
