/*
 * Turns touch events on a floating panel into either a drag or a tap on the header's toggle
 * button. A down event records the raw start point, and the first move that passes touchSlop on
 * either axis calls LiveStreamService.startDragging. Every move is then passed to handleDragMove,
 * and up or cancel always goes through finishDragging before any tap is replayed. Drag state lives
 * in the holder objects passed to the constructor, whose fields are written here and shared with
 * those service helpers.
 */
package com.dalnetix.lily.live.services

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.t0_2
import kotlin.jvm.internal.u0_2

class DragTouchListener(
    val touchSlop: Int,
    val panel: LinearLayout,
    val service: LiveStreamService,
    val isDragging: Ref.BooleanRef,
    val startRawX: t0_2,
    val startRawY: t0_2,
    val lastRawX: t0_2,
    val lastRawY: t0_2,
    val initialX: u0_2,
    val initialY: u0_2,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Every branch returns true, so this listener consumes the whole gesture, including
        // actions it does not handle.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startRawX.b = event.rawX
                startRawY.b = event.rawY
                true
            }

            // The tap check reads isDragging before finishDragging runs, since that call receives
            // the same isDragging holder. A cancel never counts as a tap.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release above the header's bottom edge that never started a drag counts as a tap.
                val endedAsTap = !isDragging.element &&
                    event.actionMasked == MotionEvent.ACTION_UP &&
                    event.y < service.overlayBinding().headerBar.bottom
                LiveStreamService.finishDragging(isDragging, panel, service)
                if (endedAsTap) {
                    service.overlayBinding().btnToggle.performClick()
                }
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging.element) {
                    // Each axis is tested on its own against the down point. With touchSlop 8 and
                    // a start x of 100, a move to x 109 starts a drag (9 > 8), but a move to x 108
                    // does not.
                    if (Math.abs(event.rawX - startRawX.b) > touchSlop.toFloat() ||
                        Math.abs(event.rawY - startRawY.b) > touchSlop.toFloat()
                    ) {
                        LiveStreamService.startDragging(panel, initialX, initialY, lastRawX, lastRawY, isDragging, event.rawX, event.rawY)
                    }
                }
                // This runs on every move, including those that have not started a drag;
                // handleDragMove receives isDragging along with the current raw position.
                LiveStreamService.handleDragMove(
                    isDragging,
                    panel,
                    initialX,
                    lastRawX,
                    service,
                    initialY,
                    lastRawY,
                    event.rawX,
                    event.rawY,
                )
                true
            }

            else -> true
        }
    }
}
