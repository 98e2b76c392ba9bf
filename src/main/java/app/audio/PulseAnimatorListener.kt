/*
 * Drives the splash halo pulse or passes the frame to a library routine, depending on kind.
 */
package app.audio

import android.animation.ValueAnimator
import android.view.View

class PulseAnimatorListener(
    val target: View,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animation.animatedValue as Float
                // Value 0 to 1 maps to scale 1 to 1.6 and alpha 0.55 to 0; at 0.5 the halo is 1.3
                // times size at alpha 0.275.
                val scale = 1f + value * 0.6f
                target.scaleX = scale
                target.scaleY = scale
                target.alpha = 0.55f * (1f - value)
            }
            else -> {
                // Any kind other than 0 hands the animator and view to this library method.
                com.mbridge.msdk.config.component.animation.b_2.c(animation, target)
            }
        }
    }
}
