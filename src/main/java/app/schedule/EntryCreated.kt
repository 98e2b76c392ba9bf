package app.schedule

/** Result carrying a newly created entry. */
data class Created(val entry: ScheduledBroadcast) : ScheduleResult
