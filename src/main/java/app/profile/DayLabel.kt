package app.profile

import android.content.Context
import android.text.format.DateUtils
import com.dalnetix.lily.live.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** "Today", "Tomorrow", or the short weekday and date of [at], in the device's zone. */
fun formatDayLabel(context: Context, at: Long): String {
    val zone = ZoneId.systemDefault()
    val day = Instant.ofEpochMilli(at).atZone(zone).toLocalDate()
    val today = LocalDate.now(zone)
    return when (day) {
        today -> context.getString(R.string.profile_day_today)
        today.plusDays(1) -> context.getString(R.string.profile_day_tomorrow)
        else -> DateUtils.formatDateTime(
            context, at,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        )
    }
}
