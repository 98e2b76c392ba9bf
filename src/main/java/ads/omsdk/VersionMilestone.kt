/*
 * Immutable record of a version with its session count, its first and last session times and its
 * session durations.
 */
package ads.omsdk

import versioning.Version

data class VersionMilestone(
    val version: Version,
    val sessionCount: Int,
    val firstSessionTime: Long,
    val lastSessionTime: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long
)
