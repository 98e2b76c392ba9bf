package app.layout

/**
 * Layer — [count] sparkle particles of [size] in [color] inside the
 * [x], [y], [w], [h] rectangle, with a period of [periodMs].
 */
public data class Sparkle(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val count: Int,
    val size: Float,
    val color: Color2,
    val periodMs: Float,
) : Layer { override fun getIndex() = index }
