/*
 * Moves an ad controller between its parent view and the expand activity, with the type code
 * choosing the step. Type 0 saves the parent, layout params and child index in the parent holder,
 * then starts the activity. Types other than 0 and 1 read that holder to reattach the view, clear
 * it and report the collapse. Type 1 empties the controller and its container.
 */
package ad.view

import android.view.ViewGroup
import app.ads.callbacks.ScriptInjector
import app.util3.SafeRunnable
import app.live.dialog.Analytics
import app.util3.Base64Flags
import app.util3.MainThread
import app.util3.ViewRestorer
import com.moloco.sdk.internal.publisher.h0_2
import io.bidmachine.rendering.ad.view.ExpandActivity
import java.lang.ref.WeakReference
import savedstate.EventMapper

class AdExpandTask(
    val adView: AdController,
    val type: Int,
) : SafeRunnable {
    override fun onRun() {
        when (type) {
            // Remember the current parent and open the ad in the expand activity.
            0 -> {
                val view = adView
                val holder = view.parentHolder
                val parent = view.parent
                val viewGroup = if (parent is ViewGroup) parent else null
                if (viewGroup != null) {
                    holder.parentRef = WeakReference(viewGroup)
                    holder.layoutParams = view.layoutParams
                    // The child position is kept, so restoring puts the ad back in its place.
                    holder.index = viewGroup.indexOfChild(view)
                }
                try {
                    // The view is stored weakly before launch, so this static field does not keep
                    // the ad alive.
                    h0_2.b = WeakReference(view)
                    view.context.startActivity(EventMapper.createIntent(view.context, ExpandActivity::class.java))
                } catch (th: Throwable) {
                    // If launching throws, the controller is told and a type 2 task is posted to
                    // the main thread, putting the ad back in its saved parent.
                    view.onExpandFailed()
                    MainThread.post(AdExpandTask(view, 2))
                }
            }
            1 -> {
                adView.container.removeAllViews()
                adView.removeAllViews()
            }
            // Put the ad back into its original parent.
            else -> {
                val view = adView
                val holder = view.parentHolder
                // The parent was held weakly and may have been collected; in that case only the
                // holder is cleared.
                val parentGroup = holder.parentRef?.get()
                if (parentGroup != null) {
                    ViewRestorer.attach(parentGroup, view, holder.index, holder.layoutParams)
                }
                holder.parentRef?.clear()
                holder.parentRef = null
                holder.layoutParams = null
                val bannerState = view.bannerState
                Analytics.update(bannerState.expandedState, false, "onCollapsed")
                Base64Flags.dispatch(bannerState.callbacks, ScriptInjector(7))
            }
        }
    }
}
