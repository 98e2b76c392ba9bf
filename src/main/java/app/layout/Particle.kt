package app.layout

/** One particle of a burst, toss, splash or comet at one moment: centre, size factor, alpha, rotation and colour. */
data class Particle(
    val x: Float,
    val y: Float,
    val size: Float,
    val alpha: Float,
    /** Degrees. */
    val rotation: Float,
    val color: Int,
)
