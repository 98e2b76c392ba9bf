package app.worker

import java.time.LocalTime

/**
 * Both times are stored as minutes since midnight in the "profile" preferences; -1 stands for
 * absent.
 */
data class ReminderPlan(
    /** Time the reminder fires each day. */
    val remindAt: LocalTime,
    /** The learned broadcast time, or null when the schedule is unclear. */
    val usual: LocalTime?,
)
