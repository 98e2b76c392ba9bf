package app.tabbar

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.TypedArray
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator
import client.yalantis.com.foldingtabbar.FoldingTabBar

/**
 * The folding tab bar's set-up on its first draw (the body of kind 2 of the merged
 * app.ui.touch.PreDrawListener, which the bar registers): the styled attributes are read, the unfold and fold
 * animations are built and the item at the selected position becomes the selected one.
 */
class TabBarSetup(
    private val bar: FoldingTabBar,
    private val attributes: TypedArray,
) {

    fun setUp() {
        FoldingTabBar.readAttributes(bar, attributes)
        val size = bar.currentSize
        val openAnimation = bar.unfoldAnimatorSet
        openAnimation.duration = bar.animationDuration
        // With typeMenu 1 the bar grows from one item's width to the full row, e.g. 40 with 5
        // children gives 200; otherwise it stays at one item's width.
        val openWidth = if (bar.typeMenu == 1) size * bar.childCount else size
        val itemsAnimation = AnimatorSet()
        val barAnimation = AnimatorSet()
        val widthAnimation = ValueAnimator.ofInt(size, openWidth)
        widthAnimation.addUpdateListener(bar.scaleAnimator)
        widthAnimation.addListener(bar.unfoldAnimationListener)
        val mainRotation = ValueAnimator.ofFloat(0f, bar.openRotation)
        mainRotation.addUpdateListener(mainImageRotation())
        // One animator per item, all started together after the shared start delay with a bounce.
        for (item in bar.mData) {
            val animator = ValueAnimator.ofFloat(0f, bar.itemOpenRotation)
            animator.addUpdateListener(rotationOf(item))
            itemsAnimation.playTogether(animator)
        }
        barAnimation.playTogether(widthAnimation, mainRotation)
        barAnimation.interpolator = EASE_OUT
        itemsAnimation.interpolator = BounceInterpolator()
        itemsAnimation.startDelay = bar.itemAnimationDuration
        openAnimation.playTogether(barAnimation, itemsAnimation)

        val closeAnimation = bar.foldAnimatorSet
        closeAnimation.duration = bar.animationDuration
        // Closing shrinks from the full width of all items down to one.
        val closeWidth = ValueAnimator.ofInt(bar.mData.size * size, size)
        val closeRotation = ValueAnimator.ofFloat(bar.openRotation, bar.closeRotation)
        closeWidth.addUpdateListener(bar.scaleAnimator)
        closeAnimation.addListener(bar.foldAnimationListener)
        closeRotation.addUpdateListener(mainImageRotation())
        val shrink = AnimatorSet()
        shrink.playTogether(closeWidth, closeRotation)
        shrink.interpolator = EASE_OUT
        val bounce = AnimatorSet()
        bounce.interpolator = BounceInterpolator()
        closeAnimation.playTogether(shrink, bounce)

        // The child at the selected position is marked active and kept as the current selection.
        val selected = bar.getChildAt(bar.selectedPosition) as TabIconView
        selected.isActivated = true
        bar.selectedItem = selected
    }

    private fun mainImageRotation() = rotationOf(bar.mainImageView)

    private fun rotationOf(view: View) = ValueAnimator.AnimatorUpdateListener { animator ->
        view.rotation = animator.animatedValue as Float
    }

    companion object {
        /** ViewPager's scroll interpolator (androidx.viewpager.widget's only one): a quintic ease-out. */
        private val EASE_OUT = Interpolator { input ->
            val t = input - 1.0f
            t * t * t * t * t + 1.0f
        }
    }
}
