package app.live.ui

import android.text.format.DateUtils
import app.graphics.blend.toast
import app.schedule.ReminderScheduler
import app.schedule.ScheduleStore
import app.view.gone
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult

/**
 * Callback for postponing a scheduled broadcast from the app UI.
 *
 * Updates the saved local schedule mirror and its reminders before reloading the broadcast list.
 */
class PostponeBroadcastAction(
    private val fragment: LiveListFragment,
    private val broadcastId: String,
    private val postponedMillis: Long,
) : suspend (DataResult) -> Unit {
    /**
     * Runs after the postpone request finishes; the progress indicator is hidden on both success
     * and error paths.
     */
    override suspend fun invoke(result: DataResult) {
        when (result) {
            is DataResult.Success -> {
                // Optimistically update the local mirror so the new time shows immediately
                val ctx = fragment.requireContext()
                // Only an entry already in the local mirror is updated; a broadcast with no saved
                // schedule skips the save and reminder rescheduling.
                ScheduleStore.find(ctx, broadcastId)?.let { mirror ->
                    val optimistic = mirror.copy(
                        scheduledStartMs = postponedMillis,
                    )
                    // The mirror is saved before rescheduling so the reminders and the stored
                    // start time agree on the new millis.
                    ScheduleStore.save(ctx, optimistic)
                    // Immediately reschedule reminders for the new time
                    ReminderScheduler.scheduleEntryNow(ctx, optimistic)
                }
                val time = DateUtils.formatDateTime(
                    fragment.requireContext(), postponedMillis,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
                fragment.toast(fragment.getString(R.string.sched_postponed, time))
                // Reloads silently so the refreshed list replaces the optimistic value without a
                // visible loading state.
                fragment.loadBroadcasts(null, silent = true)
            }
            is DataResult.Error -> fragment.toast(result.message ?: "")
        }
        // Uses the nullable binding because the view may already be destroyed when this suspend
        // callback resumes.
        fragment.bindingOrNull?.progress?.gone()
    }
}
