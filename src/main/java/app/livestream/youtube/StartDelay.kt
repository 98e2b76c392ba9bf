package app.livestream.youtube

/**
 * How late a scheduled live is against its start time, in the unit the schedule texts show
 * (app.schedule.ScheduleFormatter.scheduleStatus picks one and words it).
 */
sealed interface StartDelay

/** Late by whole days and the remaining hours. */
data class DaysHours(val days: Long, val hours: Long) : StartDelay

/** Late by whole hours and the remaining minutes. */
data class HoursMinutes(val hours: Long, val minutes: Long) : StartDelay

/** Late by minutes, under an hour. */
data class MinutesLate(val minutes: Long) : StartDelay

/** Not late. */
data object OnTimeDelay : StartDelay
