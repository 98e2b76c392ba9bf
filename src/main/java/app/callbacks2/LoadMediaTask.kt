/*
 * Reads music or video metadata on the IO dispatcher, then applies the result to the editing
 * activity back in the caller's context. loadMusic stores a readable clip in the view model, then
 * refreshes the chips, the music panel if it is open, and the player. An unreadable clip only
 * shows a toast. loadVideoInfo stores the duration and frame size. It then either closes the
 * screen or sets up the trim end, timeline, preview and first tool.
 */
package app.callbacks2

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMediaTask(
    val activity: VideoEditSimpleActivity,
    val uri: Uri
) {

    suspend fun loadMusic() {
        val music = withContext(Dispatchers.IO) { activity.readMusic(uri) }
        if (music == null) {
            Toast.makeText(activity, R.string.music_file_unreadable, Toast.LENGTH_SHORT).show()
        } else {
            val uriText = music.uri.toString()
            activity.getEditorViewModel().setMusic(music.durationMs, uriText, music.title, null, null)
            // The new clip shows in the chips and the music panel, and plays under the preview.
            activity.refreshEffectChips()
            // The panel is rebuilt only when the music tool is the one currently shown.
            if (activity.currentTool == "music") activity.rebuildToolPanel()
            activity.getEditorViewModel().playerController.syncPlayer()
        }
    }

    suspend fun loadVideoInfo() {
        val info = withContext(Dispatchers.IO) { activity.readVideoInfo(uri) }
        // info carries duration, width and height, cast through Number so any boxed numeric type
        // works.
        val duration = (info.first as Number).toLong()
        // A negative duration clamps to 0, which sends it into the failure branch below.
        activity.durationMs = if (duration < 0L) 0L else duration
        activity.videoWidth = (info.second as Number).toInt()
        activity.videoHeight = (info.third as Number).toInt()
        val durationMs = activity.durationMs
        if (durationMs <= 0L) {
            Toast.makeText(activity, activity.getString(R.string.video_edit_open_failed), Toast.LENGTH_LONG).show()
            activity.finish()
        } else {
            // The trim end starts at the full length, so the initial selection covers the whole
            // video.
            activity.trimEndMs = durationMs
            activity.mBinding.totalTimeText.text = VideoEditSimpleActivity.formatTime(activity.durationMs)
            activity.mBinding.timeline.setDuration(activity.durationMs)
            val frameTimeline = activity.mBinding.timeline
            frameTimeline.loadFrames(uri, activity.lifecycleScope)
            activity.preparePreview(0L, true)
            activity.schedulePreviewApply()
            // An initial tool of trim or cut opens directly; any other value shows the tool menu
            // first.
            if (activity.initialTool != "trim" && activity.initialTool != "cut") {
                activity.showToolMenu()
            } else {
                activity.openTool(activity.initialTool)
            }
            activity.refreshReadiness()
            activity.startProgressUpdates()
        }
    }
}
