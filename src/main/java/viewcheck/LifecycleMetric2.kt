/*
 * Fails only when HAS_WINDOW_FOCUS is among the required states and the view lacks window focus,
 * logging that failure; other listed states are not checked here.
 */
package viewcheck

import android.view.View
import logging.MetricLogger
import view.tracking.ViewTrackingLog

class LifecycleMetric2(
    val states: List<ViewState>
) : ViewMetric {

    override fun check(view: View) = when {
        states.contains(ViewState.HAS_WINDOW_FOCUS) && !view.hasWindowFocus() ->
            false.also { logger.logFailure(null, ViewTrackingLog(view, 5)) }
        else -> true
    }

    companion object {
        val logger = MetricLogger("LifecycleMetric")
    }

}
