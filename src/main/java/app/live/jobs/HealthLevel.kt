package app.live.jobs

/** How well the upload keeps up with the planned bitrate, per monitor tick. */
enum class HealthLevel { GOOD, WARN, BAD }
