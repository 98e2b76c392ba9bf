/*
 * Live counts and total durations for this week and last, plus the weekdays that had a live.
 */
package app.streak

import java.time.DayOfWeek

import java.util.HashSet

data class WeekStats(
    val lives: Int,
    val durationMs: Long,
    val lastWeekLives: Int,
    val lastWeekDurationMs: Long,
    val liveDays: HashSet<DayOfWeek>,
)
