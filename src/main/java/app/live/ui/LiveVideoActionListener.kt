/*
 * Turns fragment results and swipe-to-refresh into calls on LiveListFragment's state and loading
 * methods. In the action mode, selectedItem and selectedBroadcast are first synced from the
 * bundle's broadcast_id. Then dispatchActionKey routes ACTION_KEY to a private helper or fragment
 * method. Those helpers read that selection, so the sync step must come first. The other mode
 * stamps lastLoadTime before it reloads, so an UPDATE_VIDEO or REVIEW_BROADCASTS action that
 * arrives within two seconds does nothing. The reminder and postpone helpers persist through
 * ScheduleStore, ReminderScheduler or scheduleViewModel and report the outcome with a toast.
 */
package app.live.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.graphics.blend.ToastHelper
import app.livestream.youtube.BroadcastStatus
import app.livestream.youtube.parseTimestamp
import app.schedule.ReminderScheduler
import app.schedule.ReminderState
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleFormatter
import app.schedule.ScheduledBroadcast
import app.schedule.ScheduleStore
import com.dalnetix.lily.live.R
import kotlinx.coroutines.launch

/**
 * Колбеки результатов фрагментов для [LiveListFragment]: один класс вместо нескольких одинаковых лямбд.
 *
 * - [MODE_ACTION]: действия над выбранной трансляцией по ключу `ACTION_KEY`
 *   (обновить, удалить, поделиться, YouTube Studio, действия расписания).
 * - иначе: запомнить `broadcast_id`, переключить фильтр на предстоящие и перезагрузить список.
 */
class LiveVideoActionListener(
    private val fragment: LiveListFragment,
    private val mode: Int,
) : FragmentResultListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Принудительно перезагрузить список.
        fragment.loadBroadcasts(null, true)
    }

    override fun onFragmentResult(key: String, b: Bundle) {
        when (mode) {
            MODE_ACTION -> {
                // If the id is missing or not in fragment.items, the previous selection stays, so
                // the action below applies to whatever was selected before.
                val broadcastId = b.getString("broadcast_id")
                if (broadcastId != null) {
                    val item = fragment.items.find { it.liveBroadcast.id == broadcastId }
                    if (item != null) {
                        fragment.selectedItem = item
                        fragment.selectedBroadcast = item.liveBroadcast
                    }
                }
                dispatchActionKey(b)
            }
            else -> {
                // broadcast_id may be null, and it is stored as pendingBroadcastId either way,
                // replacing any earlier pending id.
                val broadcastId = b.getString("broadcast_id")
                // The timestamp is taken before the reload, so the two-second guard in
                // dispatchActionKey also counts from this moment.
                fragment.lastLoadTime = SystemClock.elapsedRealtime()
                fragment.pendingBroadcastId = broadcastId
                fragment.setFilter(BroadcastStatus.UPCOMING)
                fragment.loadBroadcasts(null, true)
            }
        }
    }

    private fun dispatchActionKey(b: Bundle) {
        // A bundle without ACTION_KEY does nothing here, and an unknown key falls through the when
        // with no effect.
        val actionKey = b.getString("ACTION_KEY") ?: return
        when (actionKey) {
            "yt_watch_video" -> {
                // This action needs selectedItem, not just selectedBroadcast, and does nothing
                // when no item is selected.
                fragment.selectedItem?.let { fragment.openVideo(it) }
            }
            "UPDATE_VIDEO", "REVIEW_BROADCASTS" -> {
                val now = SystemClock.elapsedRealtime()
                // Example: with lastLoadTime at 10000 ms and now at 11500 ms, 1500 < 2000 and the
                // reload is skipped; at 12000 ms it runs.
                if (now - fragment.lastLoadTime < 2000) return
                fragment.loadBroadcasts(null, true)
            }
            "DELETE_VIDEO", "DELETE" -> confirmDeleteDialog()
            "SHARE_VIDEO", "SHARE" -> fragment.selectedBroadcast?.let { ToastHelper.shareLink(fragment.requireContext(), watchLink(it.id)) }
            "COPY_LINK" -> fragment.selectedBroadcast?.let {
                ToastHelper.copyToClipboard(fragment.requireContext(), watchLink(it.id), fragment.getString(R.string.share_link_copied))
            }
            "OPEN_IN_STUDIO" -> openYoutubeStudio()
            "sched_action_edit" -> openScheduleEditDialog()
            "sched_action_remind", "sched_action_unremind" -> handleReminderAction(b.getString("ACTION_KEY"))
            "sched_action_postpone_30" -> postponeScheduleByThirtyMinutes()
            "END_STREAM_VIDEO" -> fragment.endBroadcast()
            "sched_action_go_live", "GO_LIVE" -> fragment.selectedBroadcast?.let { fragment.startStreamFromBroadcast(it) }
        }
    }

    private fun openYoutubeStudio() {
        // Returns silently when nothing is selected or the id is null. A failure to start the
        // viewer is shown as a toast with the exception message, which may be empty.
        val id = fragment.selectedBroadcast?.id ?: return
        runCatching {
            val url = "https://studio.youtube.com/video/$id/edit"
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure {
            ToastHelper.show(fragment, it.message.orEmpty())
        }
    }

    private fun openScheduleEditDialog() {
        val b = fragment.selectedBroadcast ?: return
        // When argsFromYouTube returns null, no dialog is shown.
        val args = ScheduleFormFragment.argsFromYouTube(b) ?: return
        fragment.showDialog(args, "ScheduleLiveDialog")
    }

    /** Ставит или снимает напоминание для выбранной трансляции и показывает итоговое [ReminderState]. */
    private fun handleReminderAction(actionKey: String?) {
        val item = fragment.selectedItem ?: return
        val ctx = fragment.requireContext()
        // The current live mode's id is used only as the fourth argument when a new entry has to
        // be created.
        val actor = fragment.liveViewModel.liveMode.value.id
        val newState = when (actionKey) {
            "sched_action_remind" -> {
                val id = item.liveBroadcast.id
                // Without both an id and a parseable scheduled start, newState is null, so no
                // toast and no row refresh follow.
                val scheduled = if (id != null) ScheduleFormatter.scheduledStartMillis(item.liveBroadcast) else null
                if (id == null || scheduled == null) null
                else {
                    // The notification setting decides the stored flags: enabled gives
                    // reminderEnabled true and reminderDenied false, disabled gives the reverse.
                    val ok = NotificationManagerCompat.from(ctx).areNotificationsEnabled()
                    // A stored entry keeps its other fields. The title and start always come from
                    // the broadcast, while privacy and thumbnail fall back to the stored values
                    // when the broadcast lacks them.
                    val entry = ScheduleStore.find(ctx, id)
                        ?: ScheduledBroadcast(id, item.liveBroadcast.snippet?.title.orEmpty(), scheduled, actor)
                    val updated = entry.copy(
                        title = item.liveBroadcast.snippet?.title.orEmpty(),
                        scheduledStartMs = scheduled,
                        privacy = item.liveBroadcast.status?.privacyStatus ?: entry.privacy,
                        reminderEnabled = ok,
                        reminderDenied = !ok,
                        thumbUrl = ScheduleFormatter.thumbnailUrl(item.liveBroadcast) ?: entry.thumbUrl,
                    )
                    // The entry is saved first and then passed to scheduleEntryNow, even when
                    // notifications are off; the returned state tells the user which case applied.
                    ScheduleStore.save(ctx, updated)
                    ReminderScheduler.scheduleEntryNow(ctx, updated)
                    if (ok) ReminderState.ARMED else ReminderState.NEEDS_PERMISSION
                }
            }
            "sched_action_unremind" -> {
                // Unremind returns early, with no toast, when the id is missing or no stored entry
                // exists.
                val id = item.liveBroadcast.id ?: return
                val entry = ScheduleStore.find(ctx, id) ?: return
                // Both flags are cleared in the store before the id's reminders are cancelled.
                ScheduleStore.save(ctx, entry.copy(reminderEnabled = false, reminderDenied = false))
                ReminderScheduler.cancelReminders(ctx, id)
                ReminderState.CLEARED
            }
            else -> null
        }
        if (newState != null) {
            ToastHelper.show(fragment, fragment.getString(newState.labelResId))
            fragment.refreshUpcomingRows(null)
        }
    }

    /** Переносит старт запланированной трансляции на 30 минут вперёд через API. */
    private fun postponeScheduleByThirtyMinutes() {
        val broadcast = fragment.selectedBroadcast ?: return
        val id = broadcast.id ?: return
        // Gives up silently when the scheduled start is missing or cannot be parsed.
        val current = parseTimestamp(broadcast.snippet?.scheduledStartTime?.toStringRfc3339())
            ?: return
        // The delay counts from the later of the scheduled start and now. Example: a 10:00 start
        // at 10:20 moves to 10:50, while an 11:00 start at 10:20 moves to 11:30.
        val newStart = maxOf(current, System.currentTimeMillis()) + 30L * 60 * 1000
        // The API call runs in the view lifecycle scope and ends with the view; the list reloads
        // only after a successful update.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val ok = fragment.scheduleViewModel.updateBroadcastSchedule(id, newStart)
            val msgRes = if (ok) R.string.sched_postponed else R.string.error_unknown
            ToastHelper.show(fragment, fragment.getString(msgRes))
            if (ok) fragment.loadBroadcasts(null, true)
        }
    }

    private fun confirmDeleteDialog() {
        val broadcast = fragment.selectedBroadcast ?: return
        val id = broadcast.id ?: return
        // The current filter, not the broadcast, picks the wording: UPCOMING uses the schedule
        // delete message and a Delete button, any other filter the video message and OK.
        val isScheduled = fragment.filter == BroadcastStatus.UPCOMING
        AlertDialog.Builder(fragment.requireContext()).apply {
            setMessage(if (isScheduled) R.string.sched_delete_confirm else R.string.message_video_delete)
            setNegativeButton(R.string.cancel, null)
            // Deletion happens only on the positive button; cancelling or dismissing does nothing.
            setPositiveButton(if (isScheduled) R.string.delete else R.string.ok) { _, _ -> fragment.deleteBroadcast(id) }
            show()
        }
    }

    /**
     * Shared by the share and copy actions, with the id interpolated exactly as given.
     */
    private fun watchLink(id: String?) = "https://www.youtube.com/watch?v=$id"

    companion object {
        /** Действия над выбранной трансляцией по ключу `ACTION_KEY`. */
        const val MODE_ACTION: Int = 0
    }
}
