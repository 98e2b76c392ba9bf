package app.ui4

import app.discover.RankConstants
import com.dalnetix.lily.live.discover.data.WeekScore

/** The promotion timings the discover documents are written with, and the week they count in. */
class DiscoverConfig(val timing: RankConstants) {
    fun weekStart(nowMs: Long): Long = WeekClock.weekKeyAt(nowMs)

    /**
     * [old] moved to the week of [nowMs]: unchanged within its week, shifted into the last-week
     * slots on the next week, and all zero after a gap of two or more weeks (or a future key).
     */
    fun rollWeekScore(old: WeekScore, nowMs: Long): WeekScore {
        val cur = weekStart(nowMs)
        if (old.weekKey == cur) return old
        if (old.weekKey == cur - 1) return WeekScore(cur, 0L, old.scoreThisWeek, 0L, old.minutesThisWeek)
        return WeekScore(cur, 0L, 0L, 0L, 0L)
    }
}
