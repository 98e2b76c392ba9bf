package calendar

import app.drawing.FrameKind
import java.time.LocalDate
import java.time.MonthDay

/**
 * The seasons of the seasonal live frames (harvest, Black Friday, Christmas, New Year) on one
 * day: frames in season move to the front of a list, the others keep their order behind them.
 */
class SeasonCalendar(val today: LocalDate) {

    /** Whether the seasonal frame [kind] is in season today; non-seasonal frames never are. */
    fun inSeason(kind: FrameKind): Boolean {
        val (start, end) = seasons[kind] ?: return false
        val day = MonthDay.from(today)
        // A season whose start comes after its end wraps past the year boundary.
        return if (start <= end) day in start..end else day >= start || day <= end
    }

    fun <T> filterBySeason(items: List<T>, kindOf: (T) -> FrameKind): List<T> {
        val (inSeason, others) = items.partition { inSeason(kindOf(it)) }
        return inSeason + others
    }

    companion object {
        val current: SeasonCalendar get() = SeasonCalendar(LocalDate.now())

        private fun range(start: String, end: String) = MonthDay.parse("--$start") to MonthDay.parse("--$end")

        private val seasons: Map<FrameKind, kotlin.Pair<MonthDay, MonthDay>> = mapOf(
            FrameKind.HARVEST_LEAVES to range("09-15", "11-30"),
            FrameKind.HARVEST_THANKS to range("11-01", "11-30"),
            FrameKind.HARVEST_WOOD to range("09-15", "11-30"),
            FrameKind.HARVEST_GOLD to range("09-15", "11-30"),
            FrameKind.BF_BANNER to range("11-15", "12-02"),
            FrameKind.BF_DEAL to range("11-15", "12-02"),
            FrameKind.XMAS_LIGHTS to range("12-01", "12-26"),
            FrameKind.XMAS_GLOBE to range("12-01", "12-26"),
            FrameKind.XMAS to range("12-01", "12-26"),
            FrameKind.NY_CORNERS to range("12-26", "01-07"),
            FrameKind.NY_GOLD to range("12-26", "01-07"),
        )
    }
}
