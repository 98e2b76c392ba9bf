/*
 * Links preview player events to editor UI and recording. The first frame or an error hides the
 * freeze frame, and play-when-ready toggles the play icon. Playback starting during a recording
 * stamps its start time, and reaching the end either stops the recording or loops the preview from
 * 0.
 */
package ads

import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.transformer.CompositionPlayer
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

class PlayerEventListener(
    private val activity: ShortsEditorActivity,
    private val player: CompositionPlayer,
) : Player.Listener {
  override fun onRenderedFirstFrame() {
    activity.hideFreezeFrame()
  }

  /**
   * An error also hides the freeze frame, so it does not stay up over a preview that failed.
   */
  override fun onPlayerError(error: PlaybackException) {
    Log.e("ShortsEditor", "Preview error", error)
    activity.hideFreezeFrame()
  }

  override fun onIsPlayingChanged(isPlaying: Boolean) {
    // Stamps the moment playback really starts during recording, once per recording because
    // recordStartedAt must still be 0.
    if (
        isPlaying &&
        activity.voiceRecorder.isRecording() &&
        activity.recordStartedAt == 0L
    ) {
      activity.recordStartedAt = SystemClock.elapsedRealtime()
    }
  }

  override fun onPlayWhenReadyChanged(
      playWhenReady: Boolean,
      reason: Int,
  ) {
    activity.binding.ivPlayState.visibility = if (playWhenReady) View.GONE else View.VISIBLE
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    // At the end of the clip, a running recording is stopped instead of looping, so a recording
    // never continues past the clip's end.
    if (playbackState != Player.STATE_ENDED) return
    if (activity.voiceRecorder.isRecording()) {
      activity.stopVoiceRecording()
    } else {
      player.seekTo(0L)
      player.setPlayWhenReady(true)
    }
  }
}
