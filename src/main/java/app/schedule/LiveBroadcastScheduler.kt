package app.schedule

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.model.DataResult
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LiveBroadcastScheduler(
    private val fragment: ScheduleFragment,
    private val youTubeViewModel: YouTubeViewModel,
    private val twitchRepository: TwitchAuthManager,
    private val youTubeBroadcast: (String) -> LiveBroadcast?,
    private val onBusy: (ScheduledBroadcast) -> Unit,
    private val onChanged: (ScheduledBroadcast) -> Unit
) {
    /**
     * Launches only when a view lifecycle owner exists; with no view nothing is collected, and the
     * observe callback is never called.
     */
    fun collectWhenAttached(observe: () -> Unit, collect: suspend () -> Unit) {
        fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            collect()
        }
    }

    /**
     * Returns null on success, the error message when one is present, or an empty string for a
     * failure without a message, so callers can tell "no error" from "unknown error".
     */
    suspend fun fetchBroadcastError(entry: ScheduledBroadcast): String? {
        return when (entry.platform) {
            BroadcastPlatform.YOUTUBE -> {
                val result = youTubeViewModel.getBroadcast(entry.broadcastId).first()
                if (result is DataResult.Success) {
                    null
                } else if (result is DataResult.Error && result.message != null) {
                    result.message
                } else {
                    ""
                }
            }
            BroadcastPlatform.TWITCH -> {
                withContext(Dispatchers.IO) { twitchRepository.fetchBroadcastError(entry) }
            }
            else -> null
        }
    }

    // Re-schedules a YouTube broadcast to the given start time; other platforms return null.
    suspend fun updateBroadcast(entry: ScheduledBroadcast, scheduledStartMs: Long): String? {
        // Only YouTube broadcasts are updated here; null for others means nothing was done, not
        // success on the remote side.
        if (entry.platform != BroadcastPlatform.YOUTUBE) return null
        val existing = youTubeBroadcast(entry.broadcastId)
        // Values from the fetched broadcast win over the local entry, so a remote edit is not
        // overwritten by stale local data.
        val title = existing?.snippet?.title ?: entry.title
        val description = existing?.snippet?.description ?: (entry.description ?: "")
        // Converts epoch milliseconds to an RFC 3339 timestamp as expected by the YouTube API.
        val startIso = DateTime(Date(scheduledStartMs)).toString()
        val privacy = existing?.status?.privacyStatus ?: entry.privacy
        val result = youTubeViewModel.updateBroadcast(entry.broadcastId, title, description, startIso, privacy, null).first()
        return if (result is DataResult.Success) null else if (result is DataResult.Error && result.message != null) result.message else ""
    }

    fun showEditDialog(item: ScheduleListItem) {
        val act = fragment.activity ?: return
        val fm = act.supportFragmentManager
        // Showing a dialog after state is saved would throw, so the request is silently dropped.
        if (fm.isStateSaved) return

        val entry = item.entry
        val rawBroadcast = entry.broadcastId.let { youTubeBroadcast(it) }

        // A YouTube entry with a cached broadcast uses the broadcast dialog; without one it falls
        // back to the entry-based dialog, and other platforms use the generic form.
        val dialog: DialogFragment = (if (entry.platform == BroadcastPlatform.YOUTUBE) rawBroadcast else null)?.let {
            Analytics.editDialogForBroadcast(it)
        } ?: run {
            val desc = entry.description ?: ""
            if (entry.platform == BroadcastPlatform.YOUTUBE) {
                Analytics.editDialogForEntry(entry.scheduledStartMs, entry.broadcastId, entry.title, desc, entry.privacy, entry.thumbUrl)
            } else {
                ScheduleFormFragment().apply {
                    arguments = ToastHelper.bundleOf(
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
        // The fixed tag means callers can find this dialog by that name in the activity fragment
        // manager.
        dialog.show(fm, "ScheduleLiveDialog")
    }

}
