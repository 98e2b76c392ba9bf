// Stand-in for the MRAID SDK's view helper under a short name (an SDK piece that can't be had): takes a view out of
// its parent (app.tasks3.SwitchableRunnable kind 13, an expanded ad's container).
package app.views

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    @JvmStatic
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
