// Stand-ins for an ad SDK's countdown view (no registry serves it) that io.sentry.metrics.c_2 kind 11 ticks every
// 50 ms while shown: its timer, its listener and the listener told when the countdown ends with a close delay.
package countdown

import android.content.Context
import android.view.View

class CountdownTimer(@JvmField val durationMs: Long, @JvmField val closeDelay: Float) {
    @JvmField
    var elapsedMs = 0L
}

fun interface FinishListener {
    fun onFinished()
}

open class CountdownView(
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
        fun onCountdown(percent: Int, secondsLeft: Int)
    }
}
