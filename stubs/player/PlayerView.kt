// Stand-in for an ad SDK's video player view (no registry serves it) that io.sentry.metrics.c_2 kind 4 tells of
// progress: its controls, completion state and close button (shown when closable after a delay).
package player

import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean

open class PlayerView(context: Context) : FrameLayout(context) {
    @JvmField
    var controls: Controls? = null

    @JvmField
    val state = State()

    @JvmField
    var closable = false

    @JvmField
    var closeDelay = 0f

    @JvmField
    var closeButtonShown = false

    fun showCloseButton() {
        closeButtonShown = true
    }

    class State {
        @JvmField
        val completed = AtomicBoolean()
    }

    interface Controls {
        fun onProgress(percent: Float, currentSeconds: Int, totalSeconds: Int)
        fun onTimerFinished()
    }
}
