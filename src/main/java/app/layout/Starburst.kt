package app.layout

/**
 * Layer — [count] starbursts of [size] with [rays] rays each inside the
 * [x], [y], [w], [h] rectangle, with a period of [periodMs].
 */
public data class Starburst(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val count: Int,
    val size: Float,
    val colors: List<Color2>,
    val periodMs: Float,
    val rays: Int,
    val onAlert: Boolean,
) : Layer { override fun getIndex() = index }
