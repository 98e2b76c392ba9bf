package app.worker

import java.time.LocalTime

/**
 * The reminder time computed from a schedule is always clamped into the earliest–latest window
 * below.
 */
object ReminderDefaults {
    /** Used when the schedule is unclear and no learned time exists. */
    val defaultRemindAt: LocalTime = LocalTime.of(20, 0)
    val earliestRemindAt: LocalTime = LocalTime.of(8, 0)
    val latestRemindAt: LocalTime = LocalTime.of(22, 30)
}
