package app.live.ui2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import kotlinx.coroutines.launch
import player.state.PlaybackListener
import player.state.StreamStatus

/**
 * The camera recorder's session listener: each state the recording session reports switches the recorder's
 * controls on its screen's main thread. 1 (starting) holds the record button; 3 (running) gives its label back and
 * shows the live controls; 4 (stopping) stops the timer and shows the end progress; 0 (idle) hides the progress,
 * settles the owed ad when the user ended the recording, and brings the ready state back.
 */
class RecordingSessionListener(private val activity: RecorderCameraLiveActivity) : PlaybackListener {
    override fun onStateChanged(status: StreamStatus) {
        val state = status.state
        activity.lifecycleScope.launch { apply(state) }
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }

    private fun apply(state: Int) {
        val binding = activity.getBinding<CameraLiveBinding>()
        when (state) {
            1 -> activity.disableGoLiveButton()
            3 -> {
                activity.setGoLiveButtonText(R.string.start_live)
                activity.showLiveState()
            }
            4 -> {
                binding.chronometerTimer.stop()
                binding.pbEndStream.visibility = View.VISIBLE
            }
            0 -> {
                binding.pbEndStream.visibility = View.GONE
                if (activity.isRecording) activity.showAdIfLongStream()
                activity.stopStreaming(null)
            }
        }
    }
}
