/*
 * Layer data for a filled box with radius, optional stroke and shadow, and its own index.
 */
package app.layout

data class Rect(
    private val index: Int,
    val x: Coordinate, val y: Coordinate,
    val w: Coordinate, val h: Coordinate,
    val r: Radiused,
    val fill: Fill,
    val stroke: Stroke?,
    val shadow: ShadowStyle?
) : Layer { override fun getIndex() = index }
