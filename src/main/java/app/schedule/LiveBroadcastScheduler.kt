/*
 * Connects schedule-list rows to the YouTube and Twitch backends. It looks up broadcast errors,
 * moves a YouTube start time, opens the edit form, and carries out the row-menu actions. Backend
 * calls follow one convention: null means success, a non-empty string is the server's message, and
 * an empty string is an error with no message, which callers turn into sched_err_generic. Menu
 * actions that reach the network call onBusy before the work and onChanged after it, whether the
 * work succeeded or failed.
 */
package app.schedule

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.accountlink.YouTubeViewModel
import app.live.stream.TwitchAuthManager
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LiveBroadcastScheduler(
    val fragment: ScheduleFragment,
    private val youTubeViewModel: YouTubeViewModel,
    private val twitchRepository: TwitchAuthManager,
    private val youTubeBroadcast: (String) -> LiveBroadcast?,
    private val onBusy: (ScheduledBroadcast) -> Unit,
    private val onChanged: (ScheduledBroadcast) -> Unit
) {
    fun collectWhenAttached(observe: () -> Unit, collect: suspend () -> Unit) {
        // The block is launched only while the fragment has a view lifecycle owner, so nothing
        // runs without a view. A started job is cancelled when that view is destroyed.
        fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            collect()
        }
    }

    /**
     * Returns null when the broadcast is fine or the platform is neither YouTube nor Twitch. It
     * returns the error message when there is one, and "" for a YouTube failure without a message.
     */
    suspend fun fetchBroadcastError(entry: ScheduledBroadcast): String? {
        return when (entry.platform) {
            BroadcastPlatform.YOUTUBE -> {
                // first() waits for a single emission from the view model's flow and then stops
                // collecting.
                val result = youTubeViewModel.getBroadcast(entry.broadcastId).first()
                if (result is DataResult.Success<*>) {
                    null
                } else if (result is DataResult.Error && result.message != null) {
                    result.message
                } else {
                    ""
                }
            }
            BroadcastPlatform.TWITCH -> {
                // The Twitch lookup is blocking work, so it is moved to the IO dispatcher.
                withContext(Dispatchers.IO) { twitchRepository.fetchBroadcastError(entry) }
            }
            else -> null
        }
    }

    // Re-schedules a YouTube broadcast to the given start time; other platforms return null.
    suspend fun updateBroadcast(entry: ScheduledBroadcast, scheduledStartMs: Long): String? {
        if (entry.platform != BroadcastPlatform.YOUTUBE) return null
        val existing = youTubeBroadcast(entry.broadcastId)
        // Fields from the cached YouTube broadcast take priority; the stored entry fills in
        // whatever it lacks.
        val title = existing?.snippet?.title ?: entry.title
        val description = existing?.snippet?.description ?: (entry.description ?: "")
        // The start time goes to the API as a date-time string built from epoch milliseconds.
        val startIso = DateTime(Date(scheduledStartMs)).toString()
        val privacy = existing?.status?.privacyStatus ?: entry.privacy
        val result = youTubeViewModel.updateBroadcast(entry.broadcastId, title, description, startIso, privacy, null).first()
        return if (result is DataResult.Success<*>) null else if (result is DataResult.Error && result.message != null) result.message else ""
    }

    fun showEditDialog(item: ScheduleListItem) {
        val act = fragment.activity ?: return
        val fm = act.supportFragmentManager
        // A DialogFragment cannot be shown after the activity has saved its state, so the request
        // is ignored then.
        if (fm.isStateSaved) return

        val entry = item.entry
        val rawBroadcast = entry.broadcastId.let { youTubeBroadcast(it) }

        // A cached YouTube broadcast fills the form through argsFromYouTube. Without one,
        // arguments are built from the stored entry.
        val dialog: DialogFragment = (if (entry.platform == BroadcastPlatform.YOUTUBE) rawBroadcast else null)?.let {
            ScheduleFormFragment.argsFromYouTube(it)
        } ?: run {
            val desc = entry.description ?: ""
            if (entry.platform == BroadcastPlatform.YOUTUBE) {
                ScheduleFormFragment().apply {
                    arguments = bundleOf(
                        "edit_broadcast_id" to entry.broadcastId,
                        "platform" to entry.platform.key,
                        "edit_title" to entry.title,
                        "edit_description" to desc,
                        "edit_privacy" to entry.privacy,
                        "edit_thumb_url" to entry.thumbUrl,
                        "edit_start_ms" to entry.scheduledStartMs,
                    )
                }
            } else {
                // Entries from other platforms also carry the whole entry as JSON under
                // edit_entry_json, which ScheduleDialogAction2 action 5 parses back.
                ScheduleFormFragment().apply {
                    arguments = bundleOf(
                        "edit_broadcast_id" to entry.broadcastId,
                        "platform" to entry.platform.key,
                        "edit_entry_json" to entry.toJson().toString(),
                        "edit_title" to entry.title,
                        "edit_description" to desc,
                        "edit_start_ms" to entry.scheduledStartMs
                    )
                }
            }
        }
        dialog.show(fm, "ScheduleLiveDialog")
    }


    /**
     * Runs the row menu's [action] on [item] (ScheduleFragment.showRowMenu): edit, postpone by 30
     * minutes, share, turn its reminder on ([onRemind] hears of it) or off, or delete it; the list
     * refreshes through onChanged.
     */
    fun onMenuAction(action: RowAction, item: ScheduleListItem, onRemind: (ScheduleListItem) -> Unit) {
        val context = fragment.context ?: return
        val entry = item.entry
        when (action) {
            RowAction.EDIT -> showEditDialog(item)
            RowAction.POSTPONE -> collectWhenAttached({}) {
                onBusy(entry)
                // Adds 30 × 60,000 = 1,800,000 ms, so a start at 10:00 becomes 10:30.
                val newStartMs = entry.scheduledStartMs + 30 * 60_000L
                val error = updateBroadcast(entry, newStartMs)
                if (error == null) {
                    // The stored copy (if any) moves to the new start and the toast tells it.
                    DeferredAction(this, entry, newStartMs, 0).invoke()
                } else {
                    // An empty error string is shown as the generic error text.
                    ToastHelper.show(context, error.ifEmpty { context.getString(R.string.sched_err_generic) })
                }
                onChanged(entry)
            }
            RowAction.SHARE -> {
                // A YouTube entry is shared as a short link built from its broadcast id. Other
                // platforms use linkUrl, and a null link shares nothing.
                val url = if (entry.platform == BroadcastPlatform.YOUTUBE) "https://youtu.be/${entry.broadcastId}" else entry.linkUrl
                if (url != null) ToastHelper.shareLink(context, url)
            }
            RowAction.REMIND -> {
                // The entry is saved with its reminder turned on, in the device's current time
                // zone.
                app.camera.Analytics.saveScheduledEntry(context, entry, true, java.util.TimeZone.getDefault())
                onRemind(item)
                onChanged(entry)
            }
            RowAction.UNREMIND -> {
                // Both the stored entry and its pending reminders are keyed by the same
                // buildLink() value.
                ScheduleStore.save(context, entry.copy(reminderEnabled = false))
                ReminderScheduler.cancelReminders(context, entry.buildLink())
                onChanged(entry)
            }
            RowAction.DELETE -> collectWhenAttached({}) {
                onBusy(entry)
                // A YouTube broadcast is deleted on YouTube first; the saved entry goes only once it is.
                val result = if (entry.platform == BroadcastPlatform.YOUTUBE) {
                    youTubeViewModel.deleteBroadcast(entry.broadcastId).first()
                } else {
                    null
                }
                // Non-YouTube entries never get a result, so they are always removed locally.
                if (result is DataResult.Error) {
                    ToastHelper.show(context, result.message ?: context.getString(R.string.sched_err_generic))
                } else {
                    ScheduleStore.remove(context, entry.buildLink())
                    ReminderScheduler.cancelReminders(context, entry.buildLink())
                    ToastHelper.show(context, context.getString(R.string.sched_multi_deleted))
                }
                onChanged(entry)
            }
        }
    }
}
