package app.schedule

import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.binding.SchedNudgeBinding

/** Shows the schedule's reminders nudge while the app's notifications are off and [isRelevant] holds. */
class NotifNudgeController(
    private val binding: SchedNudgeBinding,
    private val isRelevant: () -> Boolean,
) {
    fun updateVisibility() {
        val root = binding.root
        val blocked = !NotificationManagerCompat.from(root.context).areNotificationsEnabled()
        root.visibility = if (blocked && isRelevant()) View.VISIBLE else View.GONE
    }
}
