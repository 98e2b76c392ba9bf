package app.ads.callbacks

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The breathing (alpha) animation of [view], run while [sync] is told it should. */
class AnimatorHolder(private val view: View) {
    var animator: ObjectAnimator? = null

    fun sync(running: Boolean) {
        if (running) {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.45f).apply {
                    duration = 650L
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    start()
                }
            }
            return
        }
        animator?.cancel()
        animator = null
        view.alpha = 1f
    }
}
