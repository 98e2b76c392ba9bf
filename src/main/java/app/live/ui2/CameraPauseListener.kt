package app.live.ui2

import android.content.Intent
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import player.state.PlaybackListener
import player.state.StreamStatus

/**
 * The camera live screen's pause (the pause role, kind 15, of the merged app.live.dialog.SwitchingListener, which
 * CameraActionLambda kind 2 hands to the session's stop): once the session reports idle (0), the screen lets go of
 * the session and returns RESULT_OK with IS_PAUSE_STREAM, so its caller knows the stream was paused, not ended.
 */
class CameraPauseListener(val activity: CameraLiveActivity) : PlaybackListener {
    override fun onStateChanged(status: StreamStatus) {
        if (status.state == 0) {
            activity.runOnUiThread {
                activity.stopStreaming(null)
                activity.setResult(-1, Intent().putExtra("IS_PAUSE_STREAM", true))
                activity.finish()
            }
        }
    }

    override fun onStateReset(status: StreamStatus) {
    }
}
