/*
 * Calls a completion callback once for a group of views animated together. Each view's animator
 * gets its own listener that holds that view's position, and only the listener at the last
 * position invokes the callback. Mode 0 or 2 reports when the animation ends; any other mode
 * reports on each repeat.
 */
package app.background

import android.animation.Animator
import android.view.View

class IndexedAnimatorListener(
    private val index: Int,
    private val views: Array<View>,
    private val onLastFinished: Function0<*>,
    private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0, 2 -> {
                // Only the listener of the last view reports completion
                if (index == views.size - 1) {
                    onLastFinished.invoke()
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0, 2 -> {
            }
            else -> {
                if (index == views.size - 1) {
                    onLastFinished.invoke()
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
