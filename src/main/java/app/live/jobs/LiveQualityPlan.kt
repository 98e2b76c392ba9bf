package app.live.jobs

/**
 * Resolved live quality plan: the chosen setting, the stream resolution, the bitrate range
 * and whether adaptive bitrate is enabled.
 */
data class LiveQualityPlan(
    val setting: LiveQualitySetting,
    val resolution: String,
    val range: BitrateRange,
    val abrEnabled: Boolean,
)
