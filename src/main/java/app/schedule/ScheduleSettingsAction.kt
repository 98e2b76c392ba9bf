package app.schedule

import android.content.Intent
import android.provider.Settings
import android.view.View

/** The reminders nudge's action: the system's notification settings of the app. */
object ScheduleSettingsAction {
    fun open(view: View) {
        val context = view.context
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        )
    }
}
