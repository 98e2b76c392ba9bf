/*
 * Shows or hides every view in the bar's mData at the start of an unfold or fold, and marks the
 * selected item activated only after an unfold ends. It clears that mark at the start of a fold.
 */
package app.tabbar

import android.animation.Animator
import android.view.View
import client.yalantis.com.foldingtabbar.FoldingTabBar

/** Mode 0 runs while the bar unfolds, any other mode while it folds back. */
class TabBarAnimListener(
        private val tabBar: FoldingTabBar,
        private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) { }

    /**
     * On Android a cancelled animation also gets onAnimationEnd, so a cancelled unfold still
     * activates the selected item.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {

                tabBar.selectedItem?.setActivated(true)

            }
            else -> {
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) { }

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {

                for(v in tabBar.mData) {
                    v.visibility = View.VISIBLE
                }


            }
            else -> {

                for(v in tabBar.mData) {
                    v.visibility = View.GONE
                }

                tabBar.selectedItem?.setActivated(false)

            }
        }
    }
}
