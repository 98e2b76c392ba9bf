package app.docs

import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The schedule actions of a sheet or list over the Upcoming broadcasts: each is handed to the
 * Upcoming list as a "VIDEO_LIVE_ACTION_REQUEST_KEY" result carrying an "ACTION_KEY" string and
 * the broadcast id, the keys the list's action listener reads. Turning a reminder on first asks
 * for the notification permission where the system needs it; [onChanged] runs after each reminder
 * change. Made while [fragment] is created, as the permission request must be registered then.
 */
class DocumentWriter(private val fragment: Fragment, private val onChanged: () -> Unit) {

    private var pendingReminderId: String? = null

    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The reminder is sent whatever the answer: the list saves it as armed or as waiting for
        // the permission (a requestReminder's is sent by onChanged).
        val id = pendingReminderId
        pendingReminderId = null
        if (id != null) send(ACTION_REMIND, id)
        onChanged()
    }

    /** Asks the list to open the schedule form on broadcast [id]; false when nothing was sent. */
    fun openBroadcast(id: String): Boolean = id.isNotEmpty() && send(ACTION_EDIT, id)

    /** Asks the list to move the selected broadcast's start 30 minutes later. */
    fun openReschedule(): Boolean = send(ACTION_POSTPONE, null)

    /** Turns a reminder on through [onChanged], once the notification permission was asked for where the system needs it. */
    fun requestReminder() {
        val context = fragment.context ?: return
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        onChanged()
    }

    fun toggleReminder(id: String, enabled: Boolean) {
        if (id.isEmpty()) return
        if (!enabled) {
            send(ACTION_UNREMIND, id)
            onChanged()
            return
        }
        val context = fragment.context ?: return
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            pendingReminderId = id
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        send(ACTION_REMIND, id)
        onChanged()
    }

    private fun send(action: String, id: String?): Boolean {
        val manager = fragment.activity?.supportFragmentManager ?: return false
        // A result set after the state is saved would be lost with the closing sheet.
        if (manager.isStateSaved) return false
        manager.setFragmentResult(
            "VIDEO_LIVE_ACTION_REQUEST_KEY",
            bundleOf("ACTION_KEY" to action, "broadcast_id" to id),
        )
        return true
    }

    companion object {
        const val ACTION_EDIT = "sched_action_edit"
        const val ACTION_POSTPONE = "sched_action_postpone_30"
        const val ACTION_REMIND = "sched_action_remind"
        const val ACTION_UNREMIND = "sched_action_unremind"
    }
}
