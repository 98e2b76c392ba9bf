package delegates

import androidx.lifecycle.lifecycleScope
import app.discover.LiveSuspendTask
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import coroutines.CoroutineLauncher
import player.state.PlaybackListener
import player.state.StreamStatus

/**
 * The audio recorder's session listener (kind 12, SwitchingListener's role): each state the recording session
 * reports goes, as it stands now, to LiveSuspendTask kind 6, which switches the recorder's controls on its
 * screen's main thread (1 holds the record button, 3 gives it back, 4 shows the end progress, 0 tells that the
 * recording is saved and brings the ready state back).
 */
class EnableTasksDelegate(private val activity: RecorderAudioLiveActivity, val kind: Int) : PlaybackListener {
    override fun onStateChanged(status: StreamStatus) {
        CoroutineLauncher.launch(activity.lifecycleScope, null, null, LiveSuspendTask(StreamStatus(status), activity, null, 6), 3)
    }

    override fun onStateReset(status: StreamStatus) {
        onStateChanged(status)
    }
}
