/*
 * Lets the user drag a FrameLayout container inside a fixed rectangle. While the finger moves, the
 * drag is shown only through translation, and on release it is saved as layout margins. The Ref
 * objects it receives hold the start touch point, the origin margins and the dragging flag, and
 * are shared with whoever created them. Nothing here sets isDragging, so moves are ignored until
 * outside code sets it. On release the container's center is stored on the activity as an offset
 * from -1 to 1, and onDragEnd runs on both press and release.
 */
package app.callbacks2

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class BottomActionsController(
    val onDragEnd: CardHolder2,
    val container: FrameLayout,
    val startRawX: Ref.FloatRef,
    val startRawY: Ref.FloatRef,
    val isDragging: Ref.BooleanRef,
    val originLeft: Ref.IntRef,
    val originTop: Ref.IntRef,
    val activity: VideoEditSimpleActivity,
    val bounds: RectF
) : View.OnTouchListener {
    override fun onTouch(
        view: View?,
        event: MotionEvent
    ): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onDragEnd.invoke()
                // This stops a scrolling parent from taking over the gesture mid-drag. The
                // matching release on the up or cancel path hands control back.
                container.parent?.requestDisallowInterceptTouchEvent(true)
                startRawX.element = event.rawX
                startRawY.element = event.rawY
                // If the params are not FrameLayout params, the origin Refs keep whatever values
                // they held before.
                val lp = container.layoutParams as? FrameLayout.LayoutParams
                if (lp != null) {
                    originLeft.element = lp.leftMargin
                    originTop.element = lp.topMargin
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // While the flag is false, moves are still consumed, so the container stays where
                // it is.
                if (!isDragging.element) return true
                val dx = event.rawX - startRawX.element
                val dy = event.rawY - startRawY.element
                val maxX = bounds.right - container.width
                val maxY = bounds.bottom - container.height
                // The upper bound uses maxOf so that coerceIn never gets an empty range, which
                // would throw. For example, with bounds 0..100 and a container 150 wide, maxX is
                // -50 and the range collapses to 0..0.
                val newLeft = (originLeft.element + dx).coerceIn(bounds.left, maxOf(bounds.left, maxX))
                val newTop = (originTop.element + dy).coerceIn(bounds.top, maxOf(bounds.top, maxY))
                // During the move the margins stay as they are. The shift is drawn as translation
                // from the origin margin, so no layout pass is needed.
                container.translationX = (newLeft - originLeft.element).toFloat()
                container.translationY = (newTop - originTop.element).toFloat()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Up and cancel recompute the same clamped position without checking isDragging. A
                // plain tap therefore commits with dx and dy of 0, and a cancel commits wherever
                // the finger was.
                val dx = event.rawX - startRawX.element
                val dy = event.rawY - startRawY.element
                val maxX = bounds.right - container.width
                val maxY = bounds.bottom - container.height
                val newLeft = (originLeft.element + dx).coerceIn(bounds.left, maxOf(bounds.left, maxX))
                val newTop = (originTop.element + dy).coerceIn(bounds.top, maxOf(bounds.top, maxY))

                // Map the view's center onto -1..1 across the bounds, with Y pointing up
                val newCenterX = newLeft + (container.width / 2f)
                val newCenterY = newTop + (container.height / 2f)
                // With bounds left 0 and width 200, a center of 150 gives 150/100-1 = 0.5. With
                // top 0 and height 400, a center of 100 gives -0.5, which is stored as 0.5. A
                // zero-size bounds makes this float division give Infinity or NaN.
                val relativeX =
                    ((newCenterX - bounds.left) / (bounds.width() / 2f)) - 1f
                val relativeY =
                    ((newCenterY - bounds.top) / (bounds.height() / 2f)) - 1f
                activity.logoOffsetX = relativeX
                activity.logoOffsetY = -relativeY
                // Translation is cleared in the same step as the margins are moved, so the view
                // stays where it was drawn.
                container.translationX = 0f
                container.translationY = 0f
                (container.layoutParams as? FrameLayout.LayoutParams)?.let { newLp ->
                    newLp.leftMargin = newLeft.roundToInt()
                    newLp.topMargin = newTop.roundToInt()
                }
                container.requestLayout()
                container.parent?.requestDisallowInterceptTouchEvent(false)
                onDragEnd.invoke()
                // This runs after the offsets are stored, so it sees the new position.
                activity.refreshEffectChips()
                return true
            }
        }
        return false
    }
}
