package app.recording.state

/** Why recording was skipped for this session. */
enum class SkipReason { LOW_STORAGE }
