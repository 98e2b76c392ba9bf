/*
 * Value record of session figures; three fields are nullable, the other five are always set.
 */
package app.background

data class SessionTally(
    val durationSec: Long,
    val startedAtMs: Long,
    val peakViewers: Int,
    val chatMessages: Int?,
    val playedSec: Long?,
    val totalSec: Long?,
    val endedByUser: Boolean,
    val loops: Int,
)
