package app.schedule

import android.content.Intent
import android.provider.Settings
import android.view.View
import callback.PendingAction
import premium.PremiumCallback

/**
 * A step run on [view] once its way is clear: kind 1, the camera screen's pro strip (app.live.ui2.ProStripTouchListener),
 * taps the held go-live button again after the paywall's answer or the switch to free items.
 */
class ScheduleSettingsAction(private val view: View, private val kind: Int) : PendingAction, PremiumCallback {
    override fun invoke() {
        view.performClick()
    }

    companion object {
        /** The reminders nudge's action: the system's notification settings of the app. */
        fun open(view: View) {
            val context = view.context
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            )
        }
    }
}
