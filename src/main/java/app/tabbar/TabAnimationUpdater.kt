package app.tabbar

import android.animation.ValueAnimator
import client.yalantis.com.foldingtabbar.FoldingTabBar

/** The bar's width follows the animated value while it folds or unfolds. */
class TabAnimationUpdater(
        private val tabBar: FoldingTabBar,
        private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        tabBar.layoutParams.width = animator.animatedValue as Int
        tabBar.requestLayout()
    }
}
