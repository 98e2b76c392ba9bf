/*
 * Base for ad events that turns the lifecycle, rate, count, progress, message and destroy
 * callbacks into no-ops and forwards resolved clicks to its LiveStreamRepository. Its scheduled
 * tasks can be paused, which stores the time each one has left, and resumed by rescheduleAll,
 * which posts them again with that delay.
 */
package app.icons

import app.util3.CancelableTask
import app.util3.NetworkFacebookAnalytics
import fullscreenAllowed.LiveStreamRepository
import handler.MainHandler
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import scheduler.TaskScheduler
import ui.action.AdEventType

internal abstract class AdEventBase(
    private val eventCallback: LiveStreamRepository,
) : Event2, AdFormCallbacks, FacebookRepository, CacheManager,
    OrientationProperties, ActionCallback, AdResponseLogSupplier {

    /**
     * Copy-on-write, so each forEach walks a snapshot while tasks are added or removed.
     */
    private val scheduledTasks = CopyOnWriteArrayList<FlowCollectorWrapper>()

    /**
     * Example: a deadline 300 ms away stores remainingDelay 300, and a deadline already past
     * stores 0. Exceptions from cancel are swallowed, so the remaining tasks are still taken off
     * the handler.
     */
    open fun cancelAll() {
        scheduledTasks.forEach {
            it.remainingDelay = max(it.deadline - System.currentTimeMillis(), 0L)
            try {
                (it as Any as? CancelableTask)?.cancel(true)
            } catch (e: Throwable) {
                // ignored
            }
            MainHandler.handler.removeCallbacks(it)
        }
        scheduledTasks.clear()
    }

    /**
     * A stored delay of zero means the deadline had passed, so the task is posted to run at once.
     */
    fun rescheduleAll() {
        scheduledTasks.forEach {
            val delay = it.remainingDelay

            if (delay > 0) {
                TaskScheduler.postDelayed(it, delay)
            } else {
                TaskScheduler.post(it)
            }
        }
    }

    /**
     * Like cancelAll, but it keeps the list, so a later rescheduleAll posts these tasks again.
     */
    fun cancelAllCallbacks() {
        scheduledTasks.forEach {
            it.remainingDelay = max(it.deadline - System.currentTimeMillis(), 0L)
            try {
                (it as Any as? CancelableTask)?.cancel(true)
            } catch (e: Throwable) {
                // ignored
            }
            MainHandler.handler.removeCallbacks(it)
        }
    }

    override fun onStart() {
        // no-op
    }

    override fun onStop() {
        // no-op
    }

    override fun onRateChanged(rate: Int?) {
        // no-op
    }

    override fun onCountChanged(count: Int?) {
        // no-op
    }

    override fun onProgress(elapsed: Long, total: Long, fraction: Float) {
        // no-op
    }

    override fun onMessage(message: String) {
        // no-op
    }

    override fun onDestroyed() {
        // no-op
    }

    open fun notifyClickResolved(clickForm: NetworkFacebookAnalytics) {
        eventCallback.link(AdEventType.OnClickResolved, clickForm)
    }

    abstract val adType: String
}
