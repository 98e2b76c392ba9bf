package app.layout

import java.time.LocalDate
import java.time.MonthDay

/**
 * A season a catalog entry can name ([key], its "season" in catalog.json): its day, [monthDay], and the
 * days around it, [start] to [end] (a range whose start comes after its end wraps past the new year),
 * in which it [covers] a date. ComponentHelper.findSeason looks a key up in [seasons].
 */
class Lookups(val key: String, val monthDay: MonthDay, val start: MonthDay, val end: MonthDay) {

    fun covers(date: LocalDate): Boolean {
        val day = MonthDay.from(date)
        return if (start <= end) day in start..end else day >= start || day <= end
    }

    companion object {
        /**
         * The seasons known by key. No file of the app holds their dates (the shipped catalog names no
         * season), so none is known and every entry sorts as out of season.
         */
        val seasons: List<Lookups> = emptyList()
    }
}
