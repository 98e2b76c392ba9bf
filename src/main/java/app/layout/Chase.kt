/*
 * Settings for one Chase layer: box, corner radius, color, size, period, tail and comet counts.
 */
package app.layout

data class Chase(
    private val index: Int,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val r: Radiused,
    val color: Color2,
    val size: Float,
    val periodMs: Float,
    val tail: Int,
    val comets: Int,
) : Layer { override fun getIndex() = index }
