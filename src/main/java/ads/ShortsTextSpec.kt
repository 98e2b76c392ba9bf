package ads

/**
 * Overlay text; a blank hook, cta or handle is skipped when drawing.
 */
data class ShortsTextSpec(
    val hook: String,
    val hookStyle: TextStyle2,
    val hookWholeClip: Boolean,
    val cta: String,
    val handle: String
)
