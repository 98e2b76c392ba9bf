package app.schedule

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Re-checks the reminders nudge each time its screen resumes, e.g. back from the notification settings. */
class NudgeLifecycleObserver(private val nudge: NotifNudgeController) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        nudge.updateVisibility()
    }
}
