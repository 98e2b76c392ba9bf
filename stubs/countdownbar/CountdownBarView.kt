// Stand-in for an ad SDK's countdown bar (no registry serves it) that io.sentry.metrics.c_2 kind 16 ticks every
// 50 ms while shown (as countdown.CountdownView).
package countdownbar

import android.content.Context
import android.view.View
import countdown.CountdownTimer
import countdown.FinishListener

open class CountdownBarView(
    context: Context,
    @JvmField val timer: CountdownTimer,
    @JvmField val listener: Listener?,
) : View(context) {
    @JvmField
    var finishListener: FinishListener? = null

    @JvmField
    var stopped = false

    fun stopCountdown() {
        stopped = true
    }

    interface Listener {
        fun onCountdownTick(percent: Int, secondsLeft: Int)
    }
}
