/*
 * Immutable progress-bar layer: geometry, radius, track and fill, stroke, value strings, direction
 * and stacking index.
 */
package app.layout

data class Progress(
    private val index: Int, val x: Coordinate, val y: Coordinate, val w: Coordinate,
    val h: Coordinate, val r: Radiused, val track: Fill, val fill: Fill,
    val current: String, val target: String, val stroke: Stroke?, val up: Boolean
) : Layer { override fun getIndex() = index }
