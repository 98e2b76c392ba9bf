/*
 * Handles each ValueAnimator frame for one TextView, either passing it to b_2.e or setting the
 * text color, as chosen by the mode fixed at construction.
 */
package com.mbridge.msdk.config.component.animation

import android.animation.ValueAnimator
import android.widget.TextView

class j_2(
    textView: TextView,
    mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    // 0 delegates the update; any other value animates the text color.
    @JvmField
    val b: Int = mode

    @JvmField
    val c: TextView = textView

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (b) {
            0 -> {
                b_2.e(c, animation)
            }

            else -> {
                // Throws ClassCastException if the animator does not produce Int values.
                val color = animation.animatedValue as Int
                c.setTextColor(color)
            }
        }
    }
}
