package app.schedule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ads.EventCollector

suspend fun ScheduleFormFragment.collectScheduleState() {
    // Collection stops below STARTED and restarts on return, so no state is handled while the view
    // is stopped.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getScheduleViewModel().state.collect(
            EventCollector(
                this@collectScheduleState,
                kind = 9,
            ),
        )
    }
}

/** With the notification permission granted, the new entry's reminders are turned on before the done sheet (EventCollector kind 9). */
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
