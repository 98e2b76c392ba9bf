package app.live.dialog2

/**
 * The video actions sheet's "Remind me" row: with the reminder on it asks the list to drop it,
 * else it asks for one (the notification permission first, where needed).
 */
internal class ReminderToggleAction(private val reminderOn: Boolean, private val dialog: VideoActionsDialog) : () -> Unit {
    override fun invoke() {
        if (reminderOn) {
            dialog.sendAction("sched_action_unremind")
        } else {
            dialog.delegate.requestReminder()
        }
    }
}
