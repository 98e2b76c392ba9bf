package app.schedule

/** The schedule form's sections a platform shows. */
data class PlatformFormSpec(
    val showCover: Boolean,
    val showVisibility: Boolean,
    val showAdvanced: Boolean,
    val showDescription: Boolean,
    val showTwitch: Boolean,
)
