package app.callbacks2

import android.os.SystemClock
import androidx.media3.common.Player
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/**
 * Follows preview playback while a voice-over is being recorded.
 */
class PlayerStateListener(private val activity: VideoEditSimpleActivity) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Only the first PLAYING transition of a recording is kept; later pauses and resumes leave
        // the start time unchanged.
        if (isPlaying && activity.getVoiceRecorder().isRecording() && activity.voiceRecordStartMs == 0L) {
            // Capture the wall-clock offset at the instant real playback begins.
            activity.voiceRecordStartMs = SystemClock.elapsedRealtime()
        }
    }
    override fun onPlaybackStateChanged(playbackState: Int) {
        // State 4 means playback reached the end; stop the recording on the UI thread.
        if (playbackState != 4 || !activity.getVoiceRecorder().isRecording()) {
            return
        }
        // Posting moves the stop onto the player view's message queue instead of running it inside
        // the player callback.
        activity.mBinding.playerView.post { activity.stopVoiceOver() }
    }
}
