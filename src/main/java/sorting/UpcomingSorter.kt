package sorting

import app.schedule.ScheduleOrderComparator
import app.schedule.ScheduleRow
import app.schedule.StartTimeComparator
import app.schedule.TimeBucket
import java.util.Calendar
import java.util.TimeZone

/** Groups the Upcoming list's items by their start time (late, today, tomorrow, this week, later, never started). */
object UpcomingSorter {
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    fun <T> sortUpcoming(items: List<T>, startMsOf: (T) -> Long?, now: Long, zone: TimeZone): List<ScheduleRow> {
        val cal = Calendar.getInstance(zone).apply { timeInMillis = now }
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val tomorrowStart = millisAfterDays(cal, 1)
        val dayAfterTomorrowStart = millisAfterDays(cal, 2)
        val weekEnd = millisAfterDays(cal, 7)
        // Items that started more than a week ago are dropped; items without a start time stay.
        val kept = items.filter { item ->
            val s = startMsOf(item)
            s == null || s >= now - 7 * DAY_MS
        }
        // Those that never started (over a day past their start) go after the rest.
        val ordered = kept.sortedWith(ScheduleOrderComparator(StartTimeComparator(now, startMsOf), startMsOf, now))
        var previous: TimeBucket? = null
        return ordered.mapTo(ArrayList(ordered.size)) { item ->
            val s = startMsOf(item)
            val bucket = when {
                s == null -> TimeBucket.LATER
                s < now - DAY_MS -> TimeBucket.NEVER_STARTED
                s < now -> TimeBucket.LATE
                s < tomorrowStart -> TimeBucket.TODAY
                s < dayAfterTomorrowStart -> TimeBucket.TOMORROW
                s < weekEnd -> TimeBucket.WEEK
                else -> TimeBucket.LATER
            }
            val lateMs = if (bucket == TimeBucket.LATE && s != null) now - s else 0L
            // The first row of each bucket shows the group header.
            val row = ScheduleRow(item, bucket, bucket != previous, lateMs, 0, false)
            previous = bucket
            row
        }
    }

    fun millisAfterDays(start: Calendar, days: Int): Long =
        (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis
}
