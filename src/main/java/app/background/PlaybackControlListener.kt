/*
 * Handles a click for the action fixed at construction: 0 toggles play and pause, 1 leaves
 * fullscreen, and any other value enters fullscreen.
 */
package app.background

import android.view.View
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import logging.AppLog

class PlaybackControlListener(
    private val activity: VideoFileLiveActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: android.view.View) = when (action) {
        0 -> {
            activity.player?.also { player ->
                if (!activity.isStreaming()) {
                    // Nothing toggles without a player or while streaming, and a failure in the
                    // toggle or the icon update is logged instead of thrown.
                    runCatching {
                        if (player.isPlaying) player.pause() else player.start()
                        // isPlaying is read after the toggle, so the icon shows the new state.
                        activity.ui.updatePlayIcon(player.isPlaying)
                    }.onFailure {
                        AppLog.logFailure()
                    }
                }
            }
            Unit
        }
        1 -> activity.setFullscreen(false)
        else -> activity.setFullscreen(true)
    }
}
