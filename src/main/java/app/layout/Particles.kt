/*
 * Immutable data class implementing Layer, exposing its private index only through getIndex.
 */
package app.layout

/**
 * Equality and copy cover every field, including the private index.
 */
data class Particles(
    private val index: Int,
    val motion: LayerKind,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val count: Int,
    val size: Float,
    val shape: Kind,
    val sprite: String?,
    val glyphs: List<String>,
    val colors: List<Color2>,
    val periodMs: Float,
    val onAlert: Boolean,
    val slant: Float,
    val countLand: Int?,
) : Layer { override fun getIndex() = index }
