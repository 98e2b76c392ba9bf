// Stand-in for the MRAID SDK's view helper under a short name (an SDK piece that can't be had): puts an ad's web
// view back into its ad view (app.tasks3.SwitchableRunnable kind 13, a resized ad's close), with the given layout
// parameters or filling it.
package app.util3

import android.view.View
import android.view.ViewGroup

object ViewRestorer {
    @JvmStatic
    fun restore(parent: ViewGroup, child: View, params: ViewGroup.LayoutParams?) {
        (child.parent as? ViewGroup)?.removeView(child)
        parent.addView(child, params ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
