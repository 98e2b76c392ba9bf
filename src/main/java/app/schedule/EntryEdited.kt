package app.schedule

/** Result carrying an edited entry. */
data class Edited(val entry: ScheduledBroadcast) : ScheduleResult
