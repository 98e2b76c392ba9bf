package app.ui.touch

import ads.DispatchRunnable
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.TypedArray
import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import app.effects.SwitchAnimatorListener
import app.tabbar.Listener
import app.tabbar.PressIndicatorSizeChangeListener
import app.tabbar.SelectedMenuItem
import client.yalantis.com.foldingtabbar.FoldingTabBar
import com.dalnetix.lily.live.services.PendingRunnable
import counters.PendingCounter
import io.sentry.android.replay.z_2
import views.ViewTreeUtils
import java.lang.ref.WeakReference

/**
 * Pre-draw hook whose work depends on type; the tab-bar constructor always uses type 2, which
 * falls into the else branch.
 */
class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
    val view: View
    val type: Int
    val `object`: Any
    constructor(view: FoldingTabBar, attributes: TypedArray) {
        this.view = view
        this.type = 2
        this.`object` = attributes
    }
     constructor(view: View, type: Int,object1: Any) {
        this.view = view
        this.type = type
        this.`object` = object1
    }
    override fun onPreDraw(): Boolean {
        when (type) {
            0 -> {
                // Removed first so the work runs on a single pre-draw even though the draw is
                // allowed to go on.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                // Runs the pending callback once the last awaited view is drawn.
                val counter = (`object` as DispatchRunnable).counter as PendingCounter
                // Each awaited view decrements the shared count; for example with three views the
                // callback runs on the third draw, then is cleared so it cannot run again.
                if (--counter.count == 0) {
                    val callback = counter.callback as PendingRunnable?
                    if (callback != null) {
                        callback.run()
                        counter.callback = null
                    }
                }
                return true
            }
            1-> {
                val callback: z_2 = `object`  as z_2
                val windowSize: Point = callback.i
                val last: WeakReference<View>? = callback.h.lastOrNull()
                // Only the topmost root view reports its size, once it has been laid out.
                if (view != last?.get()) {
                    ViewTreeUtils.removePreDrawListener(view, this)
                } else if (view.width > 0 && view.height > 0) {
                    ViewTreeUtils.removePreDrawListener(view, this)
                    // The size callback fires only on a real change, after the stored point is
                    // updated to the new width and height.
                    if (view.width != windowSize.x || view.height != windowSize.y) {
                        windowSize[view.width] = view.height
                        callback.d.T(view.width, view.height)
                    }
                }
                return true
            }
            else -> {
                val tabs: FoldingTabBar = view as FoldingTabBar
                val animateTabClick: Listener = tabs.w
                // Unregistered before the animations are built so the setup happens on the first
                // pre-draw only.
                view.getViewTreeObserver().removeOnPreDrawListener(this)
                tabs.n = true
                FoldingTabBar.a(tabs, `object` as TypedArray)
                val openAnimation = tabs.l
                openAnimation.setDuration(tabs.c)
                // When b is 1 the indicator grows from one tab width to the full row, e.g. p 40
                // with 5 children gives 200; otherwise it stays at p.
                val selectionIndicatorSize =
                    if (tabs.b == 1) tabs.p * tabs.getChildCount() else tabs.p
                val selectedTabAnim = AnimatorSet()
                val selectedElementsAnim = AnimatorSet()
                val hoverTabAnim = ValueAnimator.ofInt(tabs.p, selectionIndicatorSize)
                hoverTabAnim.addListener(animateTabClick)
                val hoverElementsAnim = ValueAnimator.ofFloat(0f, tabs.e)
                hoverElementsAnim.addUpdateListener(PressIndicatorSizeChangeListener(tabs, 2))
                // One animator per item, all started together after the shared start delay with a
                // bounce.
                for (item in tabs.k) {
                    val animator =
                        ValueAnimator.ofFloat(tabs.f, tabs.g)
                    animator.addUpdateListener(SwitchAnimatorListener(item, 9))
                    animator.addListener(tabs.x)
                    selectedTabAnim.playTogether(animator)
                }
                selectedElementsAnim.playTogether(hoverTabAnim, hoverElementsAnim)
                selectedElementsAnim.interpolator = androidx.viewpager.widget.a(2)
                selectedTabAnim.interpolator = BounceInterpolator()
                selectedTabAnim.startDelay = tabs.d
                openAnimation.playTogether(
                    selectedElementsAnim,
                    selectedTabAnim
                )
                val closeAnimation = tabs.m
                closeAnimation.setDuration(tabs.c)
                // Closing shrinks from the full width of all o entries down to a single p.
                val tabsAnimation =
                    ValueAnimator.ofInt(tabs.o.size * tabs.p, tabs.p)
                val circleAnim = AnimatorSet()
                val hoverAnim =
                    ValueAnimator.ofFloat(tabs.h, tabs.i)
                tabsAnimation.addUpdateListener(tabs.v)
                closeAnimation.addListener(animateTabClick)
                hoverAnim.addUpdateListener(PressIndicatorSizeChangeListener(tabs, 1))
                val tabAnim = AnimatorSet()
                tabAnim.playTogether(tabsAnimation, hoverAnim)
                tabAnim.interpolator = androidx.viewpager.widget.a(2)
                circleAnim.interpolator = BounceInterpolator()
                closeAnimation.playTogether(tabAnim, circleAnim)
                // Marks the child at index t as the active item and keeps it as the current
                // selection.
                val tabIcon =
                    tabs.getChildAt(tabs.t) as SelectedMenuItem
                tabIcon.isActivated = true
                tabs.s = tabIcon
                return true
            }
        }
    }



}
