/*
 * Derives streak lengths and week-over-week statistics from live entries. Only entries marked
 * streamed count, and each is placed on a local date in the given zone. It also builds the state
 * of a one-step milestone.
 */
package app.streak

import livestream.history.LiveEntry
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlin.math.max

object StreakCalculator {

    val profileLoader: ProfileLoader = ProfileLoader

    /**
     * Turns each streamed entry into its local date. Several lives on one day count as one day.
     */
    fun computeStreak(entries: List<LiveEntry>, zone: ZoneId, today: LocalDate): StreakState {
        val streamed = entries.filter { it.isStreamed }
        val days = streamed.map { entry ->
            Instant.ofEpochMilli(entry.startedAtMs).atZone(zone).toLocalDate()
        }.toHashSet()

        if (days.isEmpty()) return StreakState(0, 0, false)

        val liveToday = today in days

        // Current streak: count backward from today (if live today) or yesterday
        var current = 0
        // Without a live today, counting starts yesterday, so the streak survives until the day
        // ends. For example, lives on Mon and Tue with today Wed gives a streak of 2.
        var cursor = if (liveToday) today else today.minusDays(1)
        while (cursor in days) {
            current++
            cursor = cursor.minusDays(1)
        }

        // Longest streak: the longest run of consecutive days in the set
        var longest = 0
        // Each run is walked only from its first day, so every date is visited a bounded number of
        // times.
        for (day in days) {
            // Only start counting from days whose predecessor is NOT in the set
            // (i.e., this is the start of a consecutive run)
            if (day.minusDays(1) !in days) {
                var length = 0
                cursor = day
                while (cursor in days) {
                    length++
                    cursor = cursor.plusDays(1)
                }
                longest = max(longest, length)
            }
        }

        return StreakState(current, longest, liveToday)
    }

    fun computeWeekStats(
        entries: List<LiveEntry>,
        zone: ZoneId,
        today: LocalDate
    ): WeekStats {
        // previousOrSame keeps a Monday as it is and maps a Sunday to the Monday six days earlier.
        val thisMonday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val lastMonday = thisMonday.minusWeeks(1)

        val streamedEntries = entries.filter { it.isStreamed }

        val thisWeekEntries = streamedEntries.filter { entry ->
            val date = Instant.ofEpochMilli(entry.startedAtMs).atZone(zone).toLocalDate()
            // Half-open range: this Monday counts, next Monday does not.
            !date.isBefore(thisMonday) && date.isBefore(thisMonday.plusWeeks(1))
        }

        val lastWeekEntries = streamedEntries.filter { entry ->
            val date = Instant.ofEpochMilli(entry.startedAtMs).atZone(zone).toLocalDate()
            !date.isBefore(lastMonday) && date.isBefore(thisMonday)
        }

        return WeekStats(
            lives = thisWeekEntries.size,
            durationMs = thisWeekEntries.sumOf { it.durationMs },
            lastWeekLives = lastWeekEntries.size,
            lastWeekDurationMs = lastWeekEntries.sumOf { it.durationMs },
            liveDays = thisWeekEntries.map { entry ->
                Instant.ofEpochMilli(entry.startedAtMs).atZone(zone).toLocalDate().dayOfWeek
            }.toHashSet()
        )
    }

    fun createMilestoneState(
        milestone: MilestoneType,
        reachedAtMs: Long?
    ): MilestoneState {
        // A one-step milestone: target 1, with current 1 once reached and 0 before.
        val reached = reachedAtMs != null
        return MilestoneState(
            milestone = milestone,
            current = if (reached) 1L else 0L,
            target = 1L,
            reached = reached,
            reachedAtMs = reachedAtMs
        )
    }
}
