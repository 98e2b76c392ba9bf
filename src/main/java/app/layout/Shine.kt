/*
 * Layer data for a shine over a box, with an optional clip shape and an everySec value.
 */
package app.layout

data class Shine(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val r: Radiused,
    val clip: ShapeKind?,
    val everySec: Float
) : Layer { override fun getIndex() = index }
