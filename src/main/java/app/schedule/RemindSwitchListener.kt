package app.schedule

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat

/**
 * The scheduled-done sheet's reminder switch: off saves the reminder off; on saves it on while the
 * app may notify, else opens the app's notification settings, whose return decides the reminder.
 */
class RemindSwitchListener(private val sheet: ScheduledDoneSheet) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked || NotificationManagerCompat.from(sheet.requireContext()).areNotificationsEnabled()) {
            sheet.setRemind(isChecked)
        } else {
            sheet.openNotificationSettings(button)
        }
    }
}

/** Opens the app's notification settings; the sheet's launcher applies the answer on return. */
fun ScheduledDoneSheet.openNotificationSettings(anchor: View) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, anchor.context.packageName)
    activityLauncher.launch(intent)
}
