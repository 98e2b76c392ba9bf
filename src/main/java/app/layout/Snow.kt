/*
 * Layer data for a snow effect over a box, with a count, size, colour, periodMs value and an
 * index.
 */
package app.layout

data class Snow(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val count: Int,
    val size: Float,
    val color: Color2,
    val periodMs: Float
) : Layer { override fun getIndex() = index }
