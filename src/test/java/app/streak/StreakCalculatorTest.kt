package app.streak

import livestream.history.LiveEntry
import livestream.history.LiveMode
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

/** The profile's streak and week numbers (ProfileLoader, the streak reminder). */
class StreakCalculatorTest {
    private val zone = ZoneId.of("Europe/Paris")
    private val today = LocalDate.of(2026, 12, 16) // a Wednesday

    private fun live(day: LocalDate, hour: Int = 20, mode: LiveMode = LiveMode.CAMERA, minutes: Long = 30) =
        LiveEntry("$day-$hour", day.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli(), minutes * 60_000, mode,
            setOf("youtube"), null, null, null, null, 0, null, false)

    @Test
    fun theStreakRunsUpToYesterdayUntilTodaysLiveAndRecordingsDoNotCount() {
        val entries = listOf(
            live(today.minusDays(1)), live(today.minusDays(1), 22), live(today.minusDays(2)),
            live(today.minusDays(3), mode = LiveMode.RECORDING),
            live(today.minusDays(6)), live(today.minusDays(7)), live(today.minusDays(8)),
        )
        assertEquals(StreakState(2, 3, false), StreakCalculator.computeStreak(entries, zone, today))
        assertEquals(StreakState(3, 3, true), StreakCalculator.computeStreak(entries + live(today), zone, today))
        assertEquals(StreakState(0, 3, false), StreakCalculator.computeStreak(entries, zone, today.plusDays(2)))
    }

    @Test
    fun aWeekStartsOnMondayAndLastWeekEndsBeforeIt() {
        val monday = LocalDate.of(2026, 12, 14)
        val week = StreakCalculator.computeWeekStats(
            listOf(live(monday, 0, minutes = 10), live(monday.minusDays(1), 23), live(today),
                live(today, mode = LiveMode.RECORDING), live(monday.minusWeeks(1))),
            zone, today,
        )
        assertEquals(2, week.lives)
        assertEquals(40 * 60_000L, week.durationMs)
        assertEquals(2, week.lastWeekLives)
        assertEquals(setOf(java.time.DayOfWeek.MONDAY, java.time.DayOfWeek.WEDNESDAY), week.liveDays)
    }
}
