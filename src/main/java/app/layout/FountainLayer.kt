/*
 * Holds the immutable settings of a particle fountain layer: its region, particle count and size,
 * colours, period and alert flag, used as a Layer.
 */
package app.layout

/**
 * A particle fountain layer inside a region.
 */
data class FountainLayer(
    private val index: Int,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val count: Int,
    val size: Float,
    /** Particle colours. */
    val colors: List<Color2>,
    val periodMs: Float,
    val particles: Int,
    val onAlert: Boolean,
) : Layer {
    /**
     * The index is private, so other code can read it only through getIndex.
     */
    override fun getIndex() = index

    override fun toString(): String =
        "Fountain(index=$index, x=$x, y=$y, w=$w, h=$h, count=$count, size=$size, colors=$colors, " +
            "periodMs=$periodMs, particles=$particles, onAlert=$onAlert)"
}
