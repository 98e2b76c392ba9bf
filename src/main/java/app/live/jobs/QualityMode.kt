package app.live.jobs

/** The live quality choices; [key] is the value stored in the preferences ("live_quality_mode"). */
enum class QualityMode(val key: String) {
    AUTO("auto"),
    SMOOTH("smooth"),
    SHARP("sharp"),
    CUSTOM("custom"),
}
