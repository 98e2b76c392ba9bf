package app.schedule

/** Outcome of a schedule request: [Created], [Edited], [Failed] or [Rejected]. */
sealed interface ScheduleResult
