/*
 * Moves an overlay window along a straight line from a start to an end position while a
 * ValueAnimator runs, and tells the owner once the end is reached.
 */
package com.dalnetix.lily.live.services

import android.animation.ValueAnimator
import android.view.WindowManager
import android.widget.LinearLayout
import kotlin.math.roundToInt

class OverlayAnimatorListener(
    private val view: LinearLayout,
    private val layoutParams: WindowManager.LayoutParams,
    private val startX: Int,
    private val endX: Int,
    private val startY: Int,
    private val endY: Int,
    private val overlayOwner: BaseServiceWrapper,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // Frames that arrive after the view has left its window are skipped, because
        // updateViewLayout rejects a view that is not attached.
        if (view.isAttachedToWindow) {
            val animatedValue = anim.animatedValue as Float
            // Linear interpolation: going from x 0 to 200, a fraction of 0.25 gives 50.
            layoutParams.x = ((endX - startX) * animatedValue).roundToInt() + startX
            layoutParams.y = ((endY - startY) * animatedValue).roundToInt() + startY
            overlayOwner.overlayWindowManager().updateViewLayout(view, layoutParams)
            // onOverlayMoved fires on the frame whose fraction reaches 1, and only if the view is
            // still attached at that moment.
            if (animatedValue >= 1.0f) {
                overlayOwner.onOverlayMoved()
            }
        }
    }
}
