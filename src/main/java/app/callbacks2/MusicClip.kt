package app.callbacks2

/** A music clip with its source range and volume. */
data class MusicClip(
    val id: Long,
    val uri: String,
    val title: String,
    val durationMs: Long,
    val credit: String?,
    val trackFile: String?,
    val range: SourceRange,
    val volume: Float,
)
