package app.layout

import java.time.LocalDate
import java.time.MonthDay

/** A yearly window of days, "MM-DD..MM-DD" (it may run over the new year), as the season calendar writes its ranges. */
data class DateWindow(val start: MonthDay, val end: MonthDay) {
    fun contains(date: LocalDate): Boolean {
        val day = MonthDay.from(date)
        return if (start <= end) day in start..end else day >= start || day <= end
    }

    companion object {
        /** The window [text] writes; null for none or another form. */
        fun parse(text: String?): DateWindow? {
            val parts = text?.split("..")?.takeIf { it.size == 2 } ?: return null
            return runCatching { DateWindow(MonthDay.parse("--" + parts[0].trim()), MonthDay.parse("--" + parts[1].trim())) }.getOrNull()
        }
    }
}
