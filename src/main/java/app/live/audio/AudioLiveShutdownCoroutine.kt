package app.live.audio

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import app.graphics.blend.ToastHelper.showToast
import views.hide

// Phase 0 stops the timer and the chat adapter; any other phase hides the end-stream
// progress and, unless the stream is ending, reports a network problem.
suspend fun runAudioLiveShutdown(
    activity: AudioLiveActivity,
    phase: Int
) {
    // Phase 0 and every other phase each return at their end, so at most one branch runs.
    when (phase) {
        0 -> {
            val binding = activity.binding
            binding.chronometerTimer.stop()
            activity.chatAdapter?.clear()
            return
        }
        else -> {
            val binding = activity.binding
            binding.pbEndStream.hide()
            // A failure after the stream was asked to end is expected, so the network toast and
            // the return to the pre-publish screen are skipped.
            val shouldShowFailure = activity.endingStream
            if (!shouldShowFailure) {
                val msg = activity.getString(R.string.check_network)
                showToast(activity, msg)
                activity.showPrePublishUi(null)
            }
            return
        }
    }
}
