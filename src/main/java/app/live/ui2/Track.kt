package app.live.ui2

/**
 * A music track with its title, mood and an optional attribution.
 */
data class Track(
    val file: String,
    val title: String,
    val mood: String,
    val attribution: String?,
)
