package app.schedule

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R

/** The scheduled-done sheet's link actions: copy, share, and a calendar event for the broadcast. */
object EndStreamSheet {

    fun copyLink(context: Context?, link: String?) {
        if (context == null || link == null) return
        ToastHelper.copyToClipboard(context, link, context.getString(R.string.sched_copied))
    }

    fun shareLink(context: Context?, link: String?) {
        if (context == null || link == null) return
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // No app may take the chooser; that is told by a toast instead of a crash.
        try {
            context.startActivity(Intent.createChooser(share, context.getString(R.string.sched_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: ActivityNotFoundException) {
            ToastHelper.show(context, context.getString(R.string.sched_err_generic))
        }
    }

    fun openCalendar(context: Context?, platform: BroadcastPlatform, title: String) {
        if (context == null) return
        val insert = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, ToastHelper.platformLabel(context, platform))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(insert)
        } catch (_: ActivityNotFoundException) {
            ToastHelper.show(context, context.getString(R.string.sched_err_no_calendar))
        }
    }
}
