/*
 * Runs one-shot work from a view tree's pre-draw pass, chosen by type: counting down drawn views
 * before a pending callback, reporting a tracked root view's new size, or setting up a folding tab
 * bar. Each branch removes this listener, the size branch only once it applies, and every branch
 * returns true so the frame still draws.
 */
package app.ui.touch

import ads.DispatchRunnable
import android.content.res.TypedArray
import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import app.tabbar.TabBarSetup
import client.yalantis.com.foldingtabbar.FoldingTabBar
import com.dalnetix.lily.live.services.PendingRunnable
import app.counter.PendingCounter
import io.sentry.android.replay.z_2
import views.ViewTreeUtils
import java.lang.ref.WeakReference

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
                // Removed first so this view counts down only once however many frames follow.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                // Runs the pending callback once the last awaited view is drawn.
                val counter = (`object` as DispatchRunnable).target as PendingCounter
                if (--counter.remaining == 0) {
                    val callback = counter.pending as PendingRunnable?
                    if (callback != null) {
                        callback.run()
                        // E.g. with remaining set to 3 for three views, only the third decrement
                        // reaches 0 and runs the callback.
                        counter.pending = null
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
                    // An empty list also lands here, since a null target never equals view; the
                    // matching view with zero width or height keeps the listener until a later
                    // pre-draw.
                    ViewTreeUtils.removePreDrawListener(view, this)
                } else if (view.width > 0 && view.height > 0) {
                    ViewTreeUtils.removePreDrawListener(view, this)
                    if (view.width != windowSize.x || view.height != windowSize.y) {
                        // Point.set through index syntax: x takes the width and y the height, e.g.
                        // 1080 and 1920, then T gets the same pair; an unchanged size calls
                        // nothing.
                        windowSize[view.width] = view.height
                        callback.d.T(view.width, view.height)
                    }
                }
                return true
            }
            else -> {
                // The folding tab bar's first-draw set-up: its role is app.tabbar.TabBarSetup.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                TabBarSetup(view as FoldingTabBar, `object` as TypedArray).setUp()
                return true
            }
        }
    }



}
