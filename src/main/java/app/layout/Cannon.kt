/*
 * Settings for one Cannon layer: its box, count, size, colors, period and alert flag.
 */
package app.layout

/**
 * index stays private and is read only through Layer.getIndex.
 */
data class Cannon(
    private val index: Int,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val count: Int,
    val size: Float,
    val colors: List<Any?>,
    val periodMs: Float,
    val onAlert: Boolean,
) : Layer { override fun getIndex() = index }
