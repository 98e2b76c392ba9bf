/*
 * Layer data for a filled shape of a given kind, with optional shadow and an index.
 */
package app.layout

data class Shape(
    private val index: Int,
    val shape: ShapeKind,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val fill: Fill,
    val shadow: ShadowStyle?
) : Layer { override fun getIndex() = index }
