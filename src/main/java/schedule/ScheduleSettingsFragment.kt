package schedule

import androidx.fragment.app.Fragment

/**
 * The schedule settings screen's reminder switch, as the notification permission's answer reaches it
 * (listeners.TaggedListener's last onActivityResult kind): a grant turns the reminders on, a refusal is
 * reported to the screen. The screen itself is written nowhere; nothing in the program opens it.
 */
abstract class ScheduleSettingsFragment : Fragment() {
    abstract fun setNotificationsEnabled(enabled: Boolean)

    abstract fun onPermissionDenied()
}
