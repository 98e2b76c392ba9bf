package app.layout

/**
 * A confetti burst layer.
 */
data class Confetti(
    private val index: Int,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    /** Particles in the burst. */
    val count: Int,
    /** Particle size. */
    val size: Float,
    /** Particle palette. */
    val colors: List<Color2>,
    /** Animation period in milliseconds. */
    val periodMs: Float,
    val onAlert: Boolean,
) : Layer { override fun getIndex() = index }
