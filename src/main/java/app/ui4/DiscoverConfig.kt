package app.ui4

import app.discover.RankConstants

/** The promotion timings the discover documents are written with, and the week they count in. */
class DiscoverConfig(val timing: RankConstants) {
    fun weekStart(nowMs: Long): Long = WeekClock.weekKeyAt(nowMs)
}
