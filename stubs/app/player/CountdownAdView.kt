// Stand-in for a VAST player's view under a short name (the ad SDK can't be had): its progress ring, its playback
// state and its auto close, which app.tasks3.SwitchableRunnable's kind 2 (the countdown tick) updates and runs. No
// ad plays here: auto close only marks the view closed.
package app.player

import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean

class CountdownAdView(context: Context) : FrameLayout(context) {
    class ProgressIndicator {
        var progress = 0f
        var secondsLeft = 0
        var done = false

        fun updateProgress(percent: Float, elapsedSeconds: Int, totalSeconds: Int) {
            progress = percent
            secondsLeft = totalSeconds - elapsedSeconds
        }

        fun complete() {
            done = true
        }
    }

    class PlaybackState {
        val isCompleted = AtomicBoolean(false)
    }

    var progressIndicator: ProgressIndicator? = ProgressIndicator()
    val playbackState = PlaybackState()
    var autoCloseEnabled = false
    var autoCloseDelay = 0f
    var closed = false

    fun performAutoClose() {
        closed = true
    }
}
