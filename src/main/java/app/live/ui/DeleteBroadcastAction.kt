/*
 * Handles the outcome of a delete request for one broadcast in LiveListFragment. On success the
 * broadcast is removed in one of two ways: from the adapter's list, or, under the Upcoming filter,
 * from the local schedule store, its reminders and the fragment's items. On error the message is
 * shown as a toast. Success and error both hide the progress bar; Running leaves it.
 */
package app.live.ui

import app.graphics.blend.ToastHelper
import app.livestream.youtube.BroadcastStatus
import app.schedule.ReminderScheduler
import app.schedule.ScheduleStore
import views.gone
import com.dalnetix.lily.live.model.DataResult

/**
 * Callback for deleting a broadcast and removing it from the current list UI.
 */
class DeleteBroadcastAction(
    private val fragment: LiveListFragment,
    private val broadcastId: String,
) : suspend (DataResult<*>) -> Unit {
    override suspend fun invoke(result: DataResult<*>) {
        when (result) {
            is DataResult.Success -> {
                fragment.binding.rcvLiveVideo.recycledViewPool.clear()
                if (fragment.filter != BroadcastStatus.UPCOMING) {
                    // Remove from the adapter's list
                    fragment.liveAdapter?.let { a ->
                        val old = ArrayList(a.currentList)
                        // A copy of currentList is edited and submitted. Only the first row with a
                        // matching id is removed, and an absent id submits nothing.
                        val idx = old.indexOfFirst { broadcastId == it.liveBroadcast.id }
                        if (idx != -1) {
                            old.removeAt(idx)
                            a.submitList(old)
                        }
                    }
                } else {
                    // Scheduled stream in Upcoming (local mirror).
                    val ctx = fragment.requireContext()
                    // The entry is read before ScheduleStore.remove, because deleting its image
                    // needs the entry and it is gone after removal.
                    val removed = ScheduleStore.find(ctx, broadcastId)
                    ReminderScheduler.cancelReminders(ctx, broadcastId)
                    ReminderScheduler.deleteEntryImage(removed)
                    ScheduleStore.remove(ctx, broadcastId)
                    fragment.items.removeAll { it.liveBroadcast.id == broadcastId }
                    fragment.updateUpcomingState()
                }
            }
            is DataResult.Error -> ToastHelper.show(fragment, result.message ?: "")
            // Still under way: the progress stays.
            DataResult.Running -> return
        }
        // bindingOrNull lets this run safely if the view was destroyed while the request was
        // suspended.
        fragment.bindingOrNull()?.progressBar?.gone()
    }
}
