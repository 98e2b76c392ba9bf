/*
 * Only VIEW_WINDOW is evaluated. The view must have an on-screen visible rect, reach
 * minVisiblePercent of its full size, and have a parent whose visible rect intersects it. Each
 * failure is logged and returns false, while the other scopes log as unsupported and pass.
 */
package viewcheck

import android.graphics.Rect
import android.view.View
import app.util3.parentViewOf
import logging.MetricLogger
import view.tracking.ViewTrackingLog

// Checks that enough of the view is visible on screen and that it intersects its parent's visible bounds.
class VisibilityMetric2(
    val scope: VisibilityScope,
    val minVisiblePercent: Float
) : ViewMetric {
    override fun check(view: View): Boolean {
        when (scope) {
            VisibilityScope.VIEW_WINDOW -> {
                val viewBounds = Rect()

                if (!view.getGlobalVisibleRect(viewBounds)) {
                    logger.logFailure(null, ViewTrackingLog(view, 6))
                    return false
                }

                val checkArea = viewBounds.height() * viewBounds.width()
                val viewArea = view.height * view.width
                // Visible rect area over the full laid-out area, as a percent: a 100x50 visible
                // part of a 100x100 view gives 5000 / 10000 * 100 = 50.
                val visibleRatio = checkArea / viewArea.toFloat() * 100

                // Exactly reaching the threshold passes.
                if (visibleRatio < minVisiblePercent) {
                    logger.logFailure(null) { "Check failed: view not completely visible (${visibleRatio}%), must be more then ${minVisiblePercent}% - $view" }
                    return false
                }

                val parentView = view.parentViewOf()
                // A view for which parentViewOf returns null fails the check.
                if (parentView == null) {
                    logger.logFailure(null, ViewTrackingLog(view, 7))
                    return false
                } else {
                    val parentViewBounds = Rect()
                    // Only the filled rect is used here, not the boolean result.
                    parentView.getGlobalVisibleRect(parentViewBounds)
                    if (!Rect.intersects(viewBounds, parentViewBounds)) {
                        logger.logFailure(null, ViewTrackingLog(view, 8))
                        return false
                    }
                }
            }
            VisibilityScope.SIBLING_VIEWS -> {
                logger.logUnsupported(null) { "Check not supported (scope - ${scope.name})" }
            }
            VisibilityScope.NEIGHBOURING_VIEWS -> {
                logger.logUnsupported(null) { "Check not supported (scope - ${scope.name})" }
            }
        }

        return true
    }

    companion object {
        val logger = MetricLogger("VisibilityMetric")
    }
}
