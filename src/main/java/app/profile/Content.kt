package app.profile

import app.schedule.ScheduledBroadcast

/** Storage, content load and the next scheduled stream. */
data class Content(
    val videos: Int,
    val bytes: Long,
    val freeBytes: Long,
    val shorts: Int,
    val scheduled: Int,
    val next: ScheduledBroadcast?,
)
