package app.audio

import android.animation.ValueAnimator
import app.binding.ProfileHeaderBinding
import com.dalnetix.lily.live.ui.view.SplashChatFeedView

/*
 * The splash screen's role of an R8-merged listener. The merged class (MultiUpdateAnimatorListener.kt, same name)
 * waits in build-excludes.txt: its other kinds are roles of Material's internals and of other parts. This holds
 * kind 0, the one SplashAnimator starts; when the merged file comes in, this file goes.
 */

/** Kind 0: each frame of a chat row's animator moves that row along the splash's chat feed. */
class MultiUpdateAnimatorListener(val kind: Int, val first: Any, val second: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val chatView = first as SplashChatFeedView
        val holder = second as ProfileHeaderBinding
        chatView.applyRowAnimation(animation.animatedValue as Float, holder.root)
    }
}
