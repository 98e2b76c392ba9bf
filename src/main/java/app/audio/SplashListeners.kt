package app.audio

import android.animation.ValueAnimator
import android.view.View
import app.binding.ProfileHeaderBinding
import app.binding.SplashScreenBinding
import com.dalnetix.lily.live.ui.view.SplashChatFeedView

/*
 * The splash screen's roles of two R8-merged listeners. The merged classes (MultiLayoutChangeListener.kt and
 * MultiUpdateAnimatorListener.kt, same names) wait in build-excludes.txt: their other kinds are roles of other
 * parts' screens and of Material's internals. These hold kind 0, the one SplashAnimator starts; when the merged
 * files come in, this file goes.
 */

/** Kind 0: on the live label's first layout, the halo takes the label's size. */
class MultiLayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        val liveHalo = (target as SplashScreenBinding).liveHalo
        val layoutParams = liveHalo.layoutParams
        layoutParams.width = view.width
        layoutParams.height = view.height
        liveHalo.layoutParams = layoutParams
    }
}

/** Kind 0: each frame of a chat row's animator moves that row along the splash's chat feed. */
class MultiUpdateAnimatorListener(val kind: Int, val first: Any, val second: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val chatView = first as SplashChatFeedView
        val holder = second as ProfileHeaderBinding
        chatView.applyRowAnimation(animation.animatedValue as Float, holder.root)
    }
}
