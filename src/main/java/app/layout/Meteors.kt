package app.layout

/** A meteors layer: [count] meteors of [size] with [tail] trail points, crossing once per [periodMs]. */
data class Meteors(
    private val index: Int,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val count: Int,
    val size: Float,
    val colors: List<Color2>,
    val periodMs: Float,
    val tail: Int,
) : Layer { override fun getIndex() = index }
