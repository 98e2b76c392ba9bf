/*
 * Formats schedule data for display. It builds a day and month badge, styles the text before a " ·
 * " separator, and reads the scheduled start and thumbnail of a YouTube LiveBroadcast.
 * scheduleStatus chooses one of three texts by comparing the start with now: a "never started on"
 * date when the start is more than a day past, a late-by span plus time for more recent past
 * starts, and formatStartsIn otherwise.
 */
package app.schedule

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.services.youtube.model.LiveBroadcast
import java.util.Locale
import app.livestream.youtube.DaysHours
import app.livestream.youtube.HoursMinutes
import app.livestream.youtube.MinutesLate
import app.livestream.youtube.OnTimeDelay
import app.livestream.youtube.formatStartsIn
import app.livestream.youtube.parseTimestamp

object ScheduleFormatter {

    /**
     * Uses the default locale and time zone; the month abbreviation is uppercased and stripped of
     * dots, so a French "déc." becomes "DÉC".
     */
    fun dayAndMonth(millis: Long): DateBadge {
        val loc = Locale.getDefault()
        val cal = java.util.Calendar.getInstance().apply { timeInMillis = millis }
        val day = cal.get(java.util.Calendar.DAY_OF_MONTH).toString()
        val mon = java.text.SimpleDateFormat("MMM", loc).format(millis)
            .uppercase(loc)
            .trim('.')
        return DateBadge(day, mon)
    }

    fun highlightPrefix(color: Int, label: String): CharSequence {
        val sep = " \u00B7 "
        val sepIdx = label.indexOf(sep)
        // A label with no separator, or one that starts with it, is returned unchanged because
        // there is no prefix to style.
        if (sepIdx <= 0) return label
        val out = SpannableString(label)
        // Colour and bold cover index 0 up to the separator, so "Live · 5 min" styles only "Live".
        out.setSpan(ForegroundColorSpan(color), 0, sepIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        out.setSpan(StyleSpan(Typeface.BOLD), 0, sepIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return out as CharSequence
    }

    fun scheduledStart(item: LiveVideoModel): Long? =
        scheduledStartMillis(item.liveBroadcast)

    fun scheduledStartMillis(broadcast: LiveBroadcast): Long? =
        parseTimestamp(broadcast.snippet?.scheduledStartTime?.toStringRfc3339())

    fun thumbnailUrl(broadcast: LiveBroadcast): String? {
        // runCatching turns any exception from the model getters into null; the high thumbnail is
        // preferred over medium.
        return runCatching {
            broadcast.snippet?.thumbnails?.high?.url
                ?: broadcast.snippet?.thumbnails?.medium?.url
        }.getOrNull()
    }

    fun scheduleStatus(context: Context, nowMillis: Long, startMillis: Long?): String? {
        if (startMillis == null) return null
        // 86_400_000 ms is one day, so starts more than a day past show only their date and year.
        if (startMillis < nowMillis - 86_400_000L) {
            val whenLabel = DateUtils.formatDateTime(
                context,
                startMillis,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            )
            return context.getString(R.string.sched_never_started_on, whenLabel)
        }
        if (startMillis < nowMillis) {
            val elapsed = nowMillis - startMillis
            // Split the delay into rounded-up minutes, hours and minutes, or days and hours.
            val delay = if (elapsed <= 0L) {
                OnTimeDelay
            } else {
                val wholeMinutes = elapsed / 60_000L
                when {
                    // Under an hour the minutes round up: 30 s gives 1 and 90 s gives 2. Under a
                    // day 150 minutes gives 2 h 30 min; 1500 minutes gives 1 day 1 h.
                    wholeMinutes < 60L -> MinutesLate((elapsed + 59_999L) / 60_000L)
                    wholeMinutes < 1440L -> HoursMinutes(wholeMinutes / 60L, wholeMinutes % 60L)
                    else -> DaysHours(wholeMinutes / 1440L, wholeMinutes % 1440L / 60L)
                }
            }
            val span = when (val d = delay) {
                is DaysHours -> context.getString(R.string.sched_span_dh, d.days.toInt(), d.hours.toInt())
                is HoursMinutes -> context.getString(R.string.sched_span_hm, d.hours.toInt(), d.minutes.toInt())
                is MinutesLate -> context.getString(R.string.sched_span_min, d.minutes.toInt())
                OnTimeDelay -> context.getString(R.string.sched_span_min, 1)
            }
            val lateBy = context.getString(R.string.sched_late_by, span)
            val whenLabel = DateUtils.formatDateTime(
                context,
                startMillis,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            )
            // The late-by span and the start's date and time are joined by the same " · "
            // separator that highlightPrefix looks for.
            return "$lateBy \u00B7 $whenLabel"
        }
        // Reached when the start is now or later.
        return formatStartsIn(context, nowMillis, startMillis)
    }
}
