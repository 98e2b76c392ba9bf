/*
 * Moves a view around a circle centred on its layout position while a ValueAnimator runs. Each
 * update reads the animated value as an Int radius and the angle from the shared angleRef, then
 * sets translation x = sin(angle)·r and y = cos(angle)·r. Both kinds run the same code.
 */
package com.dalnetix.lily.live.services

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class OrbitAnimatorListener(private val angleRef: Ref.DoubleRef, private val view: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val radius = (animator.animatedValue as Int).toDouble()
                // For example, angle 0 and radius 50 give x 0 and y 50, which places the view 50
                // px below its origin.
                val x = Math.sin(angleRef.element) * radius
                val y = Math.cos(angleRef.element) * radius
                view.setTranslationX(x.toFloat())
                view.setTranslationY(y.toFloat())
            }

            else -> {
                val radius = (animator.animatedValue as Int).toDouble()
                val x = Math.sin(angleRef.element) * radius
                val y = Math.cos(angleRef.element) * radius
                view.setTranslationX(x.toFloat())
                view.setTranslationY(y.toFloat())
            }
        }

    }
}
