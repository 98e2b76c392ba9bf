package app.live.jobs

/** Where a bitrate falls against the safe range of a resolution. */
enum class SafeState {
    TOO_LOW,
    SAFE,
    TOO_HIGH,
}
