package app.profile

import java.time.DayOfWeek

/** The days of the profile's week strip, Monday first (weeks start on Monday, as WeekStats counts them). */
object WeekStrip {
    val days: List<DayOfWeek> get() = WeekdayList.weekdays
}

/** The days the strip's labels are named after, in the strip's order. */
object WeekdayLabels {
    val days: List<DayOfWeek> get() = DayOfWeekEntries.daysOfWeek
}
