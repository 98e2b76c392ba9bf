package anim

/**
 * Small interpolation helpers for the overlay and visualizer renderers.
 */
object Interpolation {
    /**
     * base grown by value times factor times scale: base + value * scale * factor.
     */
    @JvmStatic
    fun mulAdd(value: Float, scale: Float, factor: Float, base: Float): Float = base + value * scale * factor
}
