package app.live.actions

import analytics.Analytics
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.items.ItemCallback
import app.recording.state.RecordingPart
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The saved-video block's buttons on the camera live's end screen (app.discover.LiveSuspendTask kind 13): the first
 * commit's r2_2, the (activity, source) role of the merged LiveEndActionHandler, which stays out for its other roles
 * (the legacy MultiStreamActivity's ban answer, a report runnable's cancel, the older config screen's sign-out). Edit
 * opens the video editor, watch the player, shorts (no rank) or a highlight the shorts editor at its moment; each is
 * logged with the end screen's [source].
 */
class SavedVideoActions(private val activity: AppCompatActivity, private val source: String) : ItemCallback {
    override fun onItemRemove(part: RecordingPart) {
        Analytics.logEvent(activity, "end_live_saved_action", "action" to "edit", "source" to source)
        activity.startActivity(Intent(activity, VideoEditToolsActivity::class.java).putExtra("extra_video_uri", part.uri))
    }

    override fun onItemSelect(part: RecordingPart) {
        Analytics.logEvent(activity, "end_live_saved_action", "action" to "watch", "source" to source)
        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java).putExtra("extra_video_uri", part.uri.toString())
            .putExtra("extra_video_name", part.displayName))
    }

    override fun onItemPlay(part: RecordingPart, position: Long?, rank: Int?) {
        Analytics.logEvent(activity, "end_live_saved_action", "action" to (if (rank == null) "shorts" else "highlight"),
            "rank" to (rank ?: 0), "source" to source)
        activity.startActivity(ShortsEditorActivity.newIntent(activity, requireNotNull(part.uri), position, "end_live_camera"))
    }
}
