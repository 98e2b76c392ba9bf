package app.schedule

import android.Manifest
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import android.content.pm.PackageManager

suspend fun ScheduleFormFragment.collectScheduleState() {
    // Collection stops below STARTED and restarts on return, so no state is handled while the view
    // is stopped.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getScheduleViewModel().state.collect { result -> if (result != null) onScheduleResult(result) }
    }
}

/**
 * A submit's result: a new entry asks for the notification permission its reminders need, then
 * shows the done sheet; an edit is handed back to the list and closes the form; a failure asks
 * Google to recover the sign-in, or tells why.
 */
fun ScheduleFormFragment.onScheduleResult(result: ScheduleResult) {
    when (result) {
        is Created -> {
            // While the permission's answer is awaited, a repeated state is ignored.
            if (embedListener != null) return
            val context = requireContext()
            val finish = { granted: Boolean -> finishCreated(result.entry, granted) }
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                showDone(result.entry)
            } else if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                embedListener = finish
                cameraLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                finish(false)
            }
        }
        is Edited -> {
            val manager = activity?.supportFragmentManager ?: return
            // Closing after the state has been saved is skipped, so the form stays open.
            if (manager.isStateSaved) return
            getScheduleViewModel().mutableState.value = null
            sendWithActivity(result.entry, true)
            ToastHelper.show(this, getString(R.string.sched_saved_title))
            dismissAllowingStateLoss()
        }
        is Failed -> {
            getScheduleViewModel().mutableState.value = null
            val error = result.error
            val cause = error.exception?.let { it as? UserRecoverableAuthIOException ?: it.cause ?: it }
            if (cause is UserRecoverableAuthIOException) {
                // Once the sign-in is recovered the form is submitted again.
                cropLauncher.launch(cause.intent)
            } else if (isAdded) {
                // The message falls back from the Google error detail to a non-blank exception
                // message, then to the generic text.
                val message = (cause as? GoogleJsonResponseException)?.details?.message
                    ?: error.message?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.sched_err_generic)
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.sched_err_failed_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
            updateSubmitButton()
        }
        else -> {
            getScheduleViewModel().mutableState.value = null
            updateSubmitButton()
        }
    }
}

/** With the notification permission granted, the new entry's reminders are turned on before the done sheet. */
fun ScheduleFormFragment.finishCreated(created: ScheduledBroadcast, granted: Boolean) {
    val context = context ?: return
    var entry = created
    if (granted) {
        entry = entry.copy(reminderEnabled = true, reminderDenied = false)
        ScheduleStore.save(context, entry)
        ReminderScheduler.scheduleEntryNow(context, entry)
    }
    showDone(entry)
}
