/*
 * Lets the user tap or drag one overlay view inside the rendered preview, and only while the
 * active tool matches the overlay's element type. The start-position and moved flags are shared
 * Ref holders: ACTION_DOWN resets them, MOVE reads them, and UP reads them again, so a gesture
 * must begin with DOWN. A tap selects an unselected overlay. Dragging moves only the overlay that
 * is already selected, and on release its center is stored as a normalized position before the
 * host refreshes.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.elements.ElementTypes
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

/**
 * Drag handler for one overlay view of [MainHandlerHolder].
 */
class DragTouchListener(
    private val outer: MainHandlerHolder,
    private val item: OverlayItem,
    private val overlayView: FrameLayout,
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val startTranslationX: Ref.FloatRef,
    private val startTranslationY: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
    private val touchSlop: Int,
) : View.OnTouchListener {
    /**
     * Per-overlay drag — pixels are clamped to the rendered preview frame and
     * persisted as a normalized center.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val host = outer.host
        val activity = host.activity as VideoEditSimpleActivity
        // Returning false lets the touch pass to other views when a different tool is active.
        if (activity.activeTool != ElementTypes.getElementTypeName(item.content)) return false
        val view = overlayView
        val id = item.id
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from taking over the gesture until it is released on UP or
                // CANCEL.
                view.parent?.requestDisallowInterceptTouchEvent(true)
                // Raw screen coordinates are used, so moving the view itself does not shift the
                // reference point.
                this.startX.element      = event.rawX;  this.startY.element      = event.rawY
                this.startTranslationX.element = view.translationX; this.startTranslationY.element = view.translationY
                this.moved.element = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - this.startX.element
                val dy = event.rawY - this.startY.element
                // Once either axis passes the slop, moved stays true until the next DOWN.
                if (abs(dx) > this.touchSlop || abs(dy) > this.touchSlop) this.moved.element = true
                if (this.moved.element && outer.selectedId == id) {
                    val rect = activity.getPreviewRect()
                    // If the view is wider than the rect, the max collapses the range to
                    // rect.left. Example: with left 0, right 1080 and width 200, translationX
                    // stays within 0 to 880.
                    view.translationX = (this.startTranslationX.element + dx).coerceIn(rect.left, max(rect.left, rect.right - view.width))
                    view.translationY = (this.startTranslationY.element + dy).coerceIn(rect.top, max(rect.top, rect.bottom - view.height))
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.parent?.requestDisallowInterceptTouchEvent(false)
                // A tap on an unselected overlay only selects it.
                if (!this.moved.element && outer.selectedId != id) {
                    outer.selectItem(id)
                    return true
                }
                if (this.moved.element && outer.selectedId == id) {
                    val rect = activity.getPreviewRect()
                    // Maps the view center to the range -1 to 1. Example: left 0, width 1080,
                    // translationX 440 and view width 200 give a center of 540, which maps to 0.
                    val cx = (view.translationX + view.width  / 2f - rect.left) / (rect.width()  / 2f) - 1f
                    // Y is negated so that up is positive. With top 0, height 1920, translationY 0
                    // and view height 200, the center is 100, which gives about 0.896.
                    val cy = -((view.translationY + view.height / 2f - rect.top)  / (rect.height() / 2f) - 1f)
                    outer.updateItem(id, PositionLambda(cx, cy))
                    host.refresh()
                }
                return true
            }
        }
        return false
    }
}
