/*
 * Decides whether enough of a view stays uncovered, walking from the view up through its
 * ancestors. At each level, only VISIBLE siblings at higher child indices are compared, each on
 * its own, so two siblings that each cover 20% are not summed. Only VIEW_WINDOW is checked; the
 * other scopes log that they are unsupported and pass.
 */
package viewcheck

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.util3.globalRect
import logging.MetricLogger

class OverlapMetric2(
    val scope: OverlapScope,
    minVisiblePercent: Float
) : ViewMetric {
    /**
     * With minVisiblePercent 70 this is 30, and the test below compares against 100 - 30, which
     * gives back 70.
     */
    val maxCoverPercent = 100 - minVisiblePercent

    override fun check(view: View): Boolean {
        when (scope) {
            OverlapScope.VIEW_WINDOW -> {
                var checkingView: View = view
                val checkBounds = Rect()
                // A view with no visible rect on screen fails before any sibling is examined.
                if (!checkingView.getGlobalVisibleRect(checkBounds)) {
                    logger.logFailure(null) { "Check failed: view is out of screen - $checkingView" }
                    return false
                }

                val renderedView = checkingView.rootView as? ViewGroup

                var nextView = checkingView.parent as? ViewGroup
                while (nextView != null) {
                    val indexOfChecking = nextView.indexOfChild(checkingView)
                    for (siblingIndex in (indexOfChecking + 1) until nextView.childCount) {
                        val sibling = nextView.getChildAt(siblingIndex)
                        if (sibling.visibility != View.VISIBLE) continue

                        val siblingBounds = globalRect(sibling)

                        if (Rect.intersects(checkBounds, siblingBounds)) {
                            // Fraction of the view's visible area not covered by the sibling
                            val checkArea = checkBounds.height() * checkBounds.width()
                            // An empty visible rect yields 0, which fails whenever the visible
                            // threshold is above zero.
                            val coverRatio = if (checkArea == 0) {
                                0f
                            } else {
                                // For a 100x100 visible rect and a sibling overlapping a 100x40
                                // strip, the overlap is 4000, giving (10000 - 4000) / 10000 = 0.6;
                                // at a 70% threshold, 60 < 70 fails.
                                val overlapWidth = maxOf(
                                    0,
                                    minOf(checkBounds.right, siblingBounds.right) - maxOf(checkBounds.left, siblingBounds.left)
                                )
                                val overlapHeight = maxOf(
                                    0,
                                    minOf(checkBounds.bottom, siblingBounds.bottom) - maxOf(checkBounds.top, siblingBounds.top)
                                )
                                (checkArea - overlapHeight * overlapWidth).toFloat() / checkArea
                            }

                            // The ratio is a fraction while maxCoverPercent is on a 0–100 scale,
                            // so the ratio is scaled to percent and compared with the visible share.
                            if (coverRatio * 100 < 100 - maxCoverPercent) {
                                logger.logFailure(null) {
                                    "Check failed: view is covered by another view (${coverRatio}% / ${maxCoverPercent}%) - $checkingView, overlapping view - $sibling)"
                                }
                                return false
                            }
                        }
                    }

                    // The walk stops at the root view, or earlier when a parent is not a
                    // ViewGroup. Otherwise the current ancestor becomes the view whose later
                    // siblings are checked next.
                    if (nextView == renderedView) {
                        nextView = null
                    } else {
                        checkingView = nextView
                        nextView = nextView.parent as? ViewGroup
                    }
                }

                return true
            }
            OverlapScope.SIBLING_VIEWS -> {
                logger.logUnsupported(null) { "Check not supported (scope - ${scope.name})" }
            }
            OverlapScope.NEIGHBOURING_VIEWS -> {
                logger.logUnsupported(null) { "Check not supported (scope - ${scope.name})" }
            }
        }

        return true
    }

    companion object {
        val logger = MetricLogger("OverlapMetric")
    }

}
