/*
 * Runs one action from a theater tab's menu, picked by mode, using the tab's title, status, watch
 * URL, broadcast key and its "start_ms" argument. If that argument is missing, getLong reads it as
 * 0. Failures stay quiet or show a toast: no URL or no clipboard service does nothing, and a
 * missing target app shows an error.
 */
package app.schedule

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import app.graphics.blend.ToastHelper
import app.util.ViewUtils
import com.dalnetix.lily.live.R
import org.json.JSONObject

/** Mode 0 copies, 1 shares, 2 adds to the calendar, any other mode opens the schedule list. */
class ScheduleActions(private val f: BaseTheaterTab, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Copying needs a watch URL, and the clip is labelled with the tab's status text
                // rather than its title.
                val live = f.watchUrl()
                if (live != null) {
                    val cm = f.requireContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    if (cm != null) {
                        cm.setPrimaryClip(
                            ClipData.newPlainText(ViewUtils.statusLabel(f.requireContext(), f.status()), live),
                        )
                        ToastHelper.show(f, f.getString(R.string.sched_copied))
                    }
                }
            }
            1 -> {
                val share = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, f.title())
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        listOfNotNull(
                            f.title(),
                            android.text.format.DateUtils.formatDateTime(
                                f.requireContext(),
                                f.requireArguments().getLong("start_ms"),
                                android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_TIME or android.text.format.DateUtils.FORMAT_ABBREV_MONTH,
                            ),
                            f.watchUrl(),
                        ).joinToString(" · "),
                    )
                // If no app can take the share chooser, the exception becomes a generic error
                // toast instead of a crash.
                try {
                    f.startActivity(
                        Intent.createChooser(share, f.getString(R.string.sched_share)),
                    )
                } catch (_: ActivityNotFoundException) {
                    ToastHelper.show(f, f.getString(R.string.sched_err_generic))
                }
            }
            2 -> {
                // The description falls back to the status label when there is no watch URL. The
                // end time adds the stored duration from the "scheduled_broadcasts" preferences,
                // kept as JSON under the broadcast key, to the start. For example, 45 minutes adds
                // 2,700,000 ms. If there is no entry, the JSON does not parse or the duration is
                // null, it adds 2 hours, which is 7,200,000 ms.
                val insert = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, f.title())
                    .putExtra(
                        CalendarContract.Events.DESCRIPTION,
                        f.watchUrl() ?: ViewUtils.statusLabel(f.requireContext(), f.status()),
                    )
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, f.requireArguments().getLong("start_ms"))
                    .putExtra(
                        CalendarContract.EXTRA_EVENT_END_TIME,
                        f.requireArguments().getLong("start_ms")
                            + (f.requireContext().applicationContext
                                .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
                                .getString(f.broadcastKey(), null)
                                ?.let { json -> runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull() }
                                ?.durationMinutes?.times(60_000L)
                                ?: (2 * 60 * 60 * 1000L)),
                    )
                try {
                    f.startActivity(insert)
                } catch (_: ActivityNotFoundException) {
                    ToastHelper.show(f, f.getString(R.string.sched_err_no_calendar))
                }
            }
            else -> {
                // Nothing is shown when there is no activity; an open list only takes the key.
                f.activity?.supportFragmentManager?.let { ScheduleFragment.open(it, f.broadcastKey()) }
                // The sheet is dismissed even when there is no activity to open the list from.
                f.dismissAllowingStateLoss()
            }
        }
    }
}
