package app.schedule

import java.util.Calendar
import java.util.TimeZone

/** Zone-local calendar arithmetic on epoch-millisecond times. */
object TimeUtils {

    val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /** Shift [timeMs] by [dayOffset] days in [tz] and set the time-of-day there. */
    fun shiftDayAndSetTime(
        timeMs: Long,
        dayOffset: Int,
        hour: Int,
        minute: Int,
        tz: TimeZone,
    ): Long = Calendar.getInstance(tz).apply {
        timeInMillis = timeMs
        // The day is added before the time-of-day is set, so crossing a DST change still lands on
        // the requested wall-clock time in tz.
        add(Calendar.DAY_OF_MONTH, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Round up to the next :00/:15/:30/:45 boundary in [tz]. */
    fun roundUpToQuarterHour(timeMs: Long, tz: TimeZone): Long {
        val c = Calendar.getInstance(tz).apply { timeInMillis = timeMs }
        // A time already on a quarter boundary with zero seconds and milliseconds is returned
        // unchanged, so rounding twice gives the same result.
        if (c.get(Calendar.MINUTE) % 15 == 0 && c.get(Calendar.SECOND) == 0 &&
            c.get(Calendar.MILLISECOND) == 0
        ) return timeMs
        val minute = c.get(Calendar.MINUTE)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        // For example, 10:07:30 becomes 10:15:00 and 10:45:01 becomes 11:00:00, with the hour
        // rolling over through Calendar.add.
        c.add(Calendar.MINUTE, 15 - minute % 15)
        return c.timeInMillis
    }
}
