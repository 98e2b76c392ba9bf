package app.live.ui2

import androidx.lifecycle.lifecycleScope
import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import coroutines.CoroutineLauncher
import player.state.PlaybackListener
import player.state.StreamStatus

/**
 * The camera recorder's session listener (SwitchingListener kind 16's role): each state the recording session
 * reports goes, as it stands now, to LiveSuspendTask kind 18, which switches the recorder's controls on its
 * screen's main thread (1 holds the record button, 3 gives its label back, 4 shows the end progress, 0 ends).
 */
class RecordingSessionListener(private val activity: RecorderCameraLiveActivity) : PlaybackListener {
    override fun onStateChanged(status: StreamStatus) {
        CoroutineLauncher.launch(activity.lifecycleScope, null, null, LiveSuspendTask(StreamStatus(status), activity, null, 18), 3)
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }
}
