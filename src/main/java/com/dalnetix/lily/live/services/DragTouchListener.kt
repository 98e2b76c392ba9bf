/*
 * Lets a touch on a RecyclerView drag the floating overlay instead of scrolling the list. The
 * gesture state lives in Ref holders passed in by the caller, so this listener and
 * BaseServiceWrapper's startDrag, dragTo and endDrag all work on the same flag and coordinates. A
 * down event records the start point. Once a move passes the slop test, startDrag is called.
 * Interception then returns whatever the dragged flag holds, so while it is true, later moves go
 * to onTouchEvent and are forwarded to dragTo. Up or cancel calls endDrag in both callbacks.
 */
package com.dalnetix.lily.live.services

import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class DragTouchListener(
    private val touchSlop: Int,
    private val container: LinearLayout,
    private val overlayOwner: BaseServiceWrapper,
    private val draggedRef: Ref.BooleanRef,
    private val startXRef: Ref.FloatRef,
    private val startYRef: Ref.FloatRef,
    private val rawXRef: Ref.FloatRef,
    private val rawYRef: Ref.FloatRef,
    private val moveXRef: Ref.IntRef,
    private val moveYRef: Ref.IntRef,
) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay comparable across events even when the view's own
                // position changes.
                startXRef.element = e.rawX
                startYRef.element = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // The slop test runs only until the dragged flag is true.
                if (!draggedRef.element) {
                    val dX = abs(e.rawX - startXRef.element)
                    val dY = abs(e.rawY - startYRef.element)
                    // With a slop of 8, a move of 10 px sideways and 4 px down starts a drag
                    // either way. A move of 2 px sideways and 12 px down starts one only when the
                    // list can scroll in neither direction.
                    val canScroll = rv.canScrollVertically(1) || rv.canScrollVertically(-1)
                    val touchTarget = touchSlop.toFloat()
                    // Horizontal moves always start a drag; vertical ones only when the list cannot scroll.
                    if ((dX > touchTarget && dX > dY) || (!canScroll && (dX > touchTarget || dY > touchTarget))) {
                        BaseServiceWrapper.startDrag(container, moveXRef, moveYRef, rawXRef, rawYRef, draggedRef, e.rawX, e.rawY)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                BaseServiceWrapper.endDrag(draggedRef, container, overlayOwner)
            }
        }
        // Returning true makes RecyclerView send the rest of the gesture to onTouchEvent instead
        // of scrolling the list.
        return draggedRef.element
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                BaseServiceWrapper.dragTo(draggedRef, container, moveXRef, rawXRef, overlayOwner, moveYRef, rawYRef, e.rawX, e.rawY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                BaseServiceWrapper.endDrag(draggedRef, container, overlayOwner)
            }
        }
    }

    /**
     * Left empty, so a child's request to disallow interception does not change drag detection
     * here.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
