/*
 * Resizes an overlay window by dragging. A down event stores the window's size and the touch
 * position in the shared Ref holders, each move sets width and height to that stored size plus the
 * distance moved, and lifting or cancelling calls the owner's onOverlayMoved. Every event is
 * consumed.
 */
package com.dalnetix.lily.live.services

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import screen.ScreenInfo

class WindowDragListener(
    val host: LinearLayout,
    val baseWidth: Ref.IntRef,
    val baseHeight: Ref.IntRef,
    val baseRawX: Ref.FloatRef,
    val baseRawY: Ref.FloatRef,
    val minWidthPx: Int,
    val windowLayout: BaseServiceWrapper,
    val minHeightPx: Int
) : View.OnTouchListener {
    override fun onTouch(p: View, event: MotionEvent): Boolean {
        val lp = host.layoutParams as WindowManager.LayoutParams
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                baseWidth.element = lp.width
                baseHeight.element = lp.height
                baseRawX.element = event.rawX
                baseRawY.element = event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Resize within the screen, never below the minimum size.
                val dx = event.rawX - baseRawX.element
                val dy = event.rawY - baseRawY.element
                // The upper bound is the space from the window's position to the screen edge,
                // raised to the minimum when that space is smaller, so coerceIn never gets an
                // empty range; e.g. base width 400 dragged +300 with x 500 on a 1080 screen gives
                // 580.
                val width = (baseWidth.element + dx.toInt()).coerceIn(
                    minWidthPx,
                    (ScreenInfo.screenWidth() - lp.x)
                        .coerceAtLeast(minWidthPx)
                )
                val height = (baseHeight.element + dy.toInt()).coerceIn(
                    minHeightPx,
                    (ScreenInfo.screenHeight() - lp.y)
                        .coerceAtLeast(minHeightPx)
                )
                lp.width = width
                lp.height = height
                windowLayout.overlayWindowManager().updateViewLayout(host, lp)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                windowLayout.onOverlayMoved()
                return true
            }
        }
        return true
    }
}
