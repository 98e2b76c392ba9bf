/*
 * Adapts GestureDetector callbacks to one of four targets, chosen by _kind. Kind 0 forwards
 * confirmed single taps to FloatingOverlayService and kind 1 forwards them to PipController. Kind
 * 2 writes TAP or LONG_TAP into a pn.g_2 target, and kind 3 drives zoom and panning on a
 * GestureCropImageView. Any gesture not handled for the current kind falls back to the
 * SimpleOnGestureListener default.
 */
package com.dalnetix.lily.live.services

import android.view.GestureDetector
import android.view.MotionEvent
import com.yalantis.ucrop.view.GestureCropImageView

class GestureListenerAdapter(private val _target: Any, private val _kind: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        return when (_kind) {
            3 -> {
                val imageView = _target as GestureCropImageView
                val x = event.x
                val y = event.y
                val targetScale = imageView.doubleTapTargetScale
                // The target scale is capped at maxScale and only the difference from the current
                // scale is passed. For example, current 1.0, target 3.0 and max 2.5 give a delta
                // of 1.5 anchored at the tap point.
                val capped = if (targetScale > imageView.maxScale) imageView.maxScale else targetScale
                val cur = imageView.currentScale
                val anim = vs.b_2(imageView, cur, capped - cur, x, y)
                // The runnable is stored on the view before it is posted.
                imageView.w = anim
                imageView.post(anim)
                super.onDoubleTap(event)
            }
            else -> super.onDoubleTap(event)
        }
    }

    override fun onLongPress(event: MotionEvent?) {
        when (_kind) {
            2 -> {
                val listener = _target as pn.g_2
                listener.e = true
                listener.b = pn.a.LONG_TAP
                return
            }
            else -> super.onLongPress(event)
        }
    }

    override fun onScroll(first: MotionEvent?, second: MotionEvent?, dx: Float, dy: Float): Boolean {
        when (_kind) {
            3 -> {
                val imageView = _target as GestureCropImageView
                // GestureDetector reports scroll distances opposite to the finger's motion, so
                // they are negated before reaching d.
                imageView.d(-dx, -dy)
                return true
            }
            else -> return super.onScroll(first, second, dx, dy)
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        when (_kind) {
            0 -> {
                val window = _target as FloatingOverlayService
                window.onOverlayTap()
                return super.onSingleTapConfirmed(event)
            }
            1 -> {
                val pipController = _target as PipController
                pipController.onPlayerTap(true)
                return super.onSingleTapConfirmed(event)
            }
            else -> return super.onSingleTapConfirmed(event)
        }
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when (_kind) {
            2 -> {
                val listener = _target as pn.g_2
                listener.e = true
                listener.b = pn.a.TAP
                // Returning true consumes the tap for kind 2, while kinds 0 and 1 act and then
                // still return the default result.
                return true
            }
            else -> return super.onSingleTapUp(event)
        }
    }

}
