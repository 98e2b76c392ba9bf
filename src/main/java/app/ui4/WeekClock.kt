package app.ui4

import app.discover.RankConstants

/** The ranking week a moment falls in, as the promotion documents store it in `weekKey`. */
object WeekClock {

    /** Weeks counted from the epoch, shifted by three days so they start on Monday (the epoch is a Thursday). */
    fun weekKeyAt(nowMs: Long): Long = Math.floorDiv(nowMs + 259_200_000L, RankConstants.DEFAULT.weekMs)
}
