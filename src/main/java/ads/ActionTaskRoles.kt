package ads

import analytics.Analytics
import android.content.Context
import app.discover3.DiscoverMineFragment
import app.discover3.PromotionDocCoroutine
import app.discover4.SharedItem
import com.dalnetix.lily.live.R

/*
 * Interim holder of the R8-merged runnable ads/ActionTask.kt (same class name), which waits in build-excludes.txt (its
 * kinds read ~98 names written nowhere): app.ads.tasks.ActionClickListener kind 11 and P4's
 * app.ui.DispatchingClickListener kind 2 run an ActionTask. The one kind held here is 22, the one kind 11's builder
 * (P4's app/ui/DispatchingCheckedListener) makes: the discover toggle's confirmed hide, on the built mine screen's
 * view model. Other helpers add their kinds here; when ActionTask.kt comes in, this file goes.
 */
class ActionTask(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : () -> Any? {

    override fun invoke(): Any? {
        // Kind 22: the channel is hidden from Discover, then the toast tells so.
        val context = first as Context
        val fragment = second as DiscoverMineFragment
        val item = third as SharedItem
        Analytics.logEvent(context, "discover_unshare", "source" to "toggle")
        val viewModel = fragment.mineViewModel
        viewModel.launchConnect(R.string.discover_hidden_toast) { PromotionDocCoroutine(0, viewModel, item.doc).run() }
        return Unit
    }
}
