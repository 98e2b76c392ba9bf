package shortsedit

import android.os.SystemClock
import android.widget.Toast
import ads.ShortsEditSpec
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Starts a voice take at [startMs] of the cut: the preview is muted and plays while the recorder
 * runs; the take ends with stopVoiceRecording (a tap, the end of the cut, or leaving the screen).
 */
class VoiceRecordCoroutine(
    private val activity: ShortsEditorActivity,
    private val project: ShortsEditSpec,
    private val startMs: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val player = activity.player ?: return
        // The take is placed on the source timeline: the cut's start plus the playhead.
        activity.voiceStartMs = project.startMs + startMs
        activity.recordRequestedAt = SystemClock.elapsedRealtime()
        activity.recordStartedAt = 0L
        if (!activity.voiceRecorder.start()) {
            Toast.makeText(activity, R.string.shorts_voice_failed, Toast.LENGTH_SHORT).show()
            activity.updateVoiceControls()
            return
        }
        player.volume = 0f
        player.playWhenReady = true
        activity.updateVoiceControls()
    }
}
