/*
 * Checks a view against optional limits in a fixed order: shown state, alpha, width, height. The
 * first check that fails is logged and returns false, and a null limit (or failOnHidden false)
 * skips its check.
 */
package viewcheck

import android.view.View
import app.util3.getDensity
import logging.MetricLogger
import view.tracking.ViewTrackingLog

class GeometryMetric(
    val failOnHidden: Boolean,
    val minAlpha: Float?,
    val minWidth: Float?,
    val minHeight: Float?
) : ViewMetric {
    override fun check(view: View): Boolean {
        val isShown = view.isShown

        if (failOnHidden && !isShown) {
            logger.logFailure(null, ViewTrackingLog(view, 4))
            return false
        }

        val alpha = view.alpha
        val minAlpha = minAlpha
        // Alpha equal to minAlpha passes; only a strictly smaller value fails.
        if (minAlpha != null && alpha < minAlpha) {
            logger.logFailure(null) { "Check failed: view alpha (${alpha}), must be more then $minAlpha - $view" }
            return false
        }
        // Size in dp, rounded to the nearest integer
        val checkWidth = (view.width / view.context.getDensity() + 0.5f).toInt()
        val minWidth = minWidth
        if (minWidth != null && checkWidth < minWidth) {
            logger.logFailure(null) { "Check failed: view width (${checkWidth}), must be more then $minWidth - $view"
            }
            return false
        }
        // Width and height round the same way. For example, 151 px at density 2 gives 75.5 + 0.5 =
        // 76.0, truncated to 76, so a limit of 76 passes.
        val checkHeight = (view.height / view.context.getDensity() + 0.5f).toInt()
        val minHeight = minHeight
        if (minHeight != null && checkHeight < minHeight) {
            logger.logFailure(null) { "Check failed: view height (${checkHeight}), must be more then $minHeight - $view"
            }
            return false
        }
        return true
    }

    companion object {
        val logger = MetricLogger("GeometryMetric")
    }
}
