package ads.omsdk

import versioning.Version

/**
 * The kept summary of the app's sessions: the version it was written by ("ver"), the session count
 * ("scn"), the first and last session starts ("fst", "lst") and the current and last sessions' durations
 * ("csd", "lsd").
 */
data class ScheduledSummary(
    val version: Version,
    val sessionCount: Int,
    val firstSessionStart: Long,
    val lastSessionStart: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long,
)
