/*
 * Shows a bottom sheet of actions for one video, driven by the "status", "video_id", "title",
 * "subtitle" and "thumbnail" arguments. bindListeners sets each row's visibility from the status
 * and the presence of a video id, and binds every row to a DialogActionHandler with its own code.
 * bindViews fills an optional header when a title is present. sendAction reports the chosen action
 * to the activity's fragment manager and closes the sheet. Every argument read goes through
 * getArgumentsOrEmpty, so a dialog shown without arguments still binds.
 */
package app.live.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import ads.DeferredAction
import app.docs.DocumentWriter
import app.graphics.blend.ToastHelper.loadImage
import app.graphics.blend.ToastHelper.setOnClick as onClick
import app.livestream.youtube.LiveStatus
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.schedule.ScheduledBroadcast
import views.hide
import views.show
import com.dalnetix.lily.live.R
import app.binding.FeatureVideoDialogBinding
import org.json.JSONObject

internal class VideoActionsDialog : EdgeToEdgeBottomSheetFragment<FeatureVideoDialogBinding>(VideoBindingInflater) {
    /**
     * The schedule actions; a reminder it was asked for ends in the rows' kind 0 (the remind action).
     */
    @JvmField internal val delegate = DocumentWriter(this, DialogActionHandler(this, 0))

    override fun bindListeners() {
        val btn = binding!!.closeIcon
        // The close icon uses handler code 2.
        onClick(btn, DialogActionHandler(this, 2))
        // Scheduled-only rows: shown only when the status is SCHEDULED.
        val status = LiveStatus.fromValue(
            getArgumentsOrEmpty().getString("status")
        )
        val isScheduled = status == LiveStatus.SCHEDULED
        // One flag drives the edit-schedule, postpone and remind rows, so all three and their
        // dividers appear or hide together.
        val schedVis = if (isScheduled) View.VISIBLE else View.GONE
        binding!!.editScheduleButton.visibility = schedVis
        binding!!.editScheduleDivider.visibility = schedVis
        binding!!.postponeButton.visibility = schedVis
        binding!!.postponeDivider.visibility = schedVis
        onClick(binding!!.editScheduleButton,
            DialogActionHandler(this, 10))
        onClick(binding!!.postponeButton,
            DialogActionHandler(this, 1))
        // "Remind me" row (SCHEDULED only): its label reflects the reminder state
        // stored in the "scheduled_broadcasts" SharedPreferences.
        binding!!.remindButton.visibility = schedVis
        binding!!.remindDivider.visibility = schedVis
        // The reminder lookup runs only for scheduled videos; otherwise the label and click are
        // left unbound.
        if (isScheduled) {
            val videoId = getArgumentsOrEmpty().getString("video_id")
            // reminderOn is false when video_id is missing, no entry is stored under that id, the
            // JSON fails to parse, or reminderEnabled is not true.
            val reminderOn = videoId?.let { id ->
                val prefs = requireContext().applicationContext
                    .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
                val stored = prefs.getString(id, null)?.let {
                    // runCatching turns malformed JSON or a failing fromJson into null, which
                    // counts as reminder off.
                    runCatching { ScheduledBroadcast.fromJson(JSONObject(it)) }.getOrNull()
                }
                stored?.reminderEnabled == true
            } ?: false
            // The label offers the opposite of the current state: with a reminder on, the row
            // reads as turning it off.
            binding!!.remindLabel.setText(
                if (reminderOn) R.string.sched_remind_off_row
                else R.string.sched_remind_me_row)
            // The state read here is passed in once per bind; it is not read again when the row is
            // tapped.
            onClick(binding!!.remindButton,
                DeferredAction(reminderOn, this, 3))
        }
        // "Watch it" is for non-scheduled videos only — a scheduled
        // video has nothing to watch yet.
        val statusForWatch = LiveStatus.fromValue(
            getArgumentsOrEmpty().getString("status")
        )
        val isScheduledForWatch = statusForWatch == LiveStatus.SCHEDULED
        // This is the reverse of the scheduled rows: a scheduled video shows those rows and hides
        // Watch, and any other status does the opposite.
        val watchVis = if (isScheduledForWatch) View.GONE else View.VISIBLE
        binding!!.watchButton.visibility = watchVis
        binding!!.watchDivider.visibility = watchVis
        onClick(binding!!.watchButton,
            DialogActionHandler(this, 3))
        binding!!.shareLabel.setText(R.string.yt_action_share_link)
        onClick(binding!!.shareButton,
            DialogActionHandler(this, 4))
        // "Copy link" needs a video id.
        val hasVideoIdForCopyLink = getArgumentsOrEmpty().getString("video_id") != null
        val copyLinkVis = if (hasVideoIdForCopyLink) View.VISIBLE else View.GONE
        binding!!.copyLinkButton.visibility = copyLinkVis
        binding!!.copyLinkDivider.visibility = copyLinkVis
        onClick(binding!!.copyLinkButton,
            DialogActionHandler(this, 5))
        // "End stream" is shown only while the broadcast is live.
        val statusForEndStream =
            getArgumentsOrEmpty().getString("status")
        // This compares the raw argument with "live" rather than going through LiveStatus, so only
        // that exact string shows the row.
        val isLiveForEndStream = statusForEndStream == "live"
        val endStreamVis = if (isLiveForEndStream) View.VISIBLE else View.GONE
        binding!!.endStreamButton.visibility = endStreamVis
        binding!!.endStreamDivider.visibility = endStreamVis
        onClick(binding!!.endStreamButton,
            DialogActionHandler(this, 6))
        // Rename is always hidden and Open Studio is always shown, whatever the status.
        binding!!.renameButton.hide()
        binding!!.renameDivider.hide()
        binding!!.openStudioButton.show()
        binding!!.openStudioDivider.show()
        onClick(binding!!.openStudioButton,
            DialogActionHandler(this, 7))
        // Delete and cancel keep the layout's own visibility, since nothing here changes it.
        onClick(binding!!.deleteButton, DialogActionHandler(this, 8))
        val btn2 = binding!!.cancelButton
        onClick(btn2, DialogActionHandler(this, 9))
    }

    override fun bindViews() {
        // With no title the header stays as the layout defines it and no thumbnail is loaded.
        val title = getArgumentsOrEmpty().getString("title") ?: return
        binding!!.videoHeader.show()
        binding!!.videoHeaderDivider.show()
        binding!!.headerTitle.text = title
        binding!!.headerMeta.text = getArgumentsOrEmpty().getString("subtitle")
        // A null or empty subtitle hides the meta line, although its text is still set.
        binding!!.headerMeta.visibility = if (getArgumentsOrEmpty().getString("subtitle")
                .isNullOrEmpty()
        )
            View.GONE else View.VISIBLE
        loadImage(binding!!.headerThumb, getArgumentsOrEmpty().getString("thumbnail"))
    }

    /**
     * Bundle.EMPTY makes getString return null instead of failing when no arguments were set.
     */
    fun getArgumentsOrEmpty(): Bundle = arguments ?: Bundle.EMPTY

    /**
     * Publishes the tapped action id and the video id as a fragment result
     * under "VIDEO_LIVE_ACTION_REQUEST_KEY", then dismisses.
     */
    fun sendAction(action: String) {
        // The result goes to the activity's fragment manager, so the listener must be registered
        // there under the same key; broadcast_id is null when no video id was given.
        requireActivity().supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf(
            "ACTION_KEY" to action,
            "broadcast_id" to getArgumentsOrEmpty().getString("video_id")
        ))
        // The sheet closes after every reported action, even if its state has already been saved.
        dismissAllowingStateLoss()
    }
}
