package app.layout

import java.time.MonthDay

/**
 * A particle fireworks layer inside a region.
 */
data class FireworksLayer(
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
    /** Optional day bound for the layer; may be null. */
    val rushUntil: MonthDay?,
) : Layer {
    override fun getIndex() = index

    /**
     * Prints "Fireworks" rather than the class name; rushUntil shows as "null" when no day bound
     * is set. The colours list is printed element by element.
     */
    override fun toString(): String =
        "Fireworks(index=$index, x=$x, y=$y, w=$w, h=$h, count=$count, size=$size, colors=$colors, " +
            "periodMs=$periodMs, particles=$particles, onAlert=$onAlert, rushUntil=$rushUntil)"
}
