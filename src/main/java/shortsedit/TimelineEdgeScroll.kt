package shortsedit

import ads.DragMode
import com.dalnetix.lily.live.shorts.editor.ShortsTimelineView

/**
 * The shorts timeline's edge scroll (kind 0 of the merged ads.DispatchRunnable, which hands that
 * kind on to this): while a handle or the window is held near an edge, each frame moves the visible
 * part by 1.8% of its span times the edge speed, re-applies the drag under the finger and tells the
 * listener; it posts itself again only while the visible part moved.
 */
class TimelineEdgeScroll(private val view: ShortsTimelineView) : Runnable {
    override fun run() {
        var keepScrolling = false
        val mode = view.dragMode
        if (mode != DragMode.NONE && mode != DragMode.OVERVIEW) {
            val speed = view.edgeScrollSpeed(view.lastX)
            if (speed != 0f) {
                val span = view.viewEndMs - view.viewStartMs
                val maxStart = (view.durationMs - span).coerceAtLeast(0L)
                val newStart = (view.viewStartMs + (span * 0.018f * speed).toLong()).coerceIn(0L, maxStart)
                if (newStart != view.viewStartMs) {
                    view.setViewport(newStart, span + newStart)
                    view.dragToX(view.lastX)
                    view.listener?.onWindowDragged(view.windowStartMs, view.windowEndMs)
                    keepScrolling = true
                }
            }
        }
        view.autoScrollPending = keepScrolling
        if (keepScrolling) view.postOnAnimation(this)
    }
}
