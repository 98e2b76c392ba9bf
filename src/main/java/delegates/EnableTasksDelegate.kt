package delegates

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import kotlinx.coroutines.launch
import player.state.PlaybackListener
import player.state.StreamStatus

/**
 * The audio recorder's session listener (kind 12): each state the recording session reports switches the
 * recorder's controls on its screen's main thread. 1 (starting) holds the record button; 3 (running) gives it
 * back and shows the timer and the end button; 4 (stopping) stops the timer and shows the end progress; 0 (idle)
 * hides the progress, tells that the recording is saved when the user ended it, and brings the ready state back.
 */
class EnableTasksDelegate(private val activity: RecorderAudioLiveActivity, val kind: Int) : PlaybackListener {
    override fun onStateChanged(status: StreamStatus) {
        val state = status.state
        activity.lifecycleScope.launch { apply(state) }
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }

    private fun apply(state: Int) {
        val binding = activity.binding
        when (state) {
            1 -> activity.showGoLiveProgress()
            3 -> {
                activity.showGoLiveButton(R.string.start_live)
                activity.prepareLiveUi()
            }
            4 -> {
                binding.chronometerTimer.stop()
                binding.pbEndStream.visibility = View.VISIBLE
            }
            0 -> {
                binding.pbEndStream.visibility = View.GONE
                if (activity.isRecording) {
                    ToastHelper.show(activity, activity.getString(R.string.audio_record_saved))
                }
                activity.showPrePublishUi(null)
            }
        }
    }
}
