package app.layout

/**
 * A particle layer ("wander", "fall", "rain", "rise", "beams"): [count] particles of [shape] moving
 * as [kind] inside its box; [onAlert] runs it only on an alert (LayerParser.parseParticleLayer).
 */
data class ConditionLayer(
    private val index: Int,
    val kind: LayerKind,
    val x: Coordinate,
    val y: Coordinate,
    val w: Coordinate,
    val h: Coordinate,
    val count: Int,
    val size: Float,
    val shape: Kind,
    /** An "asset:" reference drawn instead of the shape, or null. */
    val sprite: String?,
    /** Emoji drawn by the EMOJI shape. */
    val glyphs: List<String>,
    val colors: List<Color2>,
    /** Animation period in milliseconds. */
    val periodMs: Float,
    val onAlert: Boolean,
    /** Tilt of the motion in degrees, -45..45. */
    val slant: Float,
    /** Particle count in landscape, or null for [count]. */
    val countLand: Int? = null,
) : Layer { override fun getIndex() = index }
