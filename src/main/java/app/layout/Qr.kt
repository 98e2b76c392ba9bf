/*
 * Immutable QR layer holding bound content, position, size, colors and index.
 */
package app.layout

data class Qr(
    private val index: Int, val bind: String, val x: Coordinate, val y: Coordinate,
    val size: Float, val fg: Color2, val bg: Color2
) : Layer { override fun getIndex() = index }
