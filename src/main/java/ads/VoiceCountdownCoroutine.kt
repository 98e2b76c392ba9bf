package ads

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import android.text.format.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Counts down 3-2-1, then starts the voice recorder and plays the preview muted from the given
 * offset, showing the elapsed recording time while recording lasts.
 */
suspend fun CoroutineScope.voiceCountdown(
    activity: ShortsEditorActivity,
    editorState: ShortsEditSpec,
    delayMs: Long,
) {
    with(activity) {
        binding.btnVoiceRecord.isActivated = true
        binding.btnVoiceDelete.visibility = View.GONE
        // Three one-second ticks; cancelling the coroutine during delay stops the countdown before
        // any recording starts.
        for (remaining in 3 downTo 1) {
            binding.btnVoiceRecord.text = getString(R.string.shorts_voice_countdown, remaining)
            delay(1000)
        }

        // Without a player nothing is recorded and the panel is left as the countdown set it.
        val current = player ?: return
        if (!voiceRecorder.start()) {
            Toast.makeText(this, R.string.shorts_voice_failed, Toast.LENGTH_LONG).show()
            updateVoiceControls()
            return
        }

        // recordStartedAt is reset to 0 so the player listener can stamp it once, when playback
        // actually begins.
        recordRequestedAt = SystemClock.elapsedRealtime()
        recordStartedAt = 0
        voiceStartMs = editorState.startMs + delayMs
        // The preview is muted so its sound does not bleed into the microphone recording.
        current.setVolume(0f)
        current.setPlayWhenReady(true)

        // Refreshes the elapsed-time label every 100 ms until the recorder stops or the coroutine
        // is cancelled.
        while (isActive && voiceRecorder.isRecording()) {
            val elapsedMs = SystemClock.elapsedRealtime() - recordRequestedAt
            binding.btnVoiceRecord.text = getString(R.string.shorts_voice_stop, DateUtils.formatElapsedTime(elapsedMs / 1000))
            delay(100)
        }
    }
}
