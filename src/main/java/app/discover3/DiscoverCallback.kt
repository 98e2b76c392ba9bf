/*
 * Runs one of several actions for a DiscoverMineFragment picked by kind, as a no-argument
 * function. Kind 0 returns the activity's banner view, or null when there is no activity. Every
 * other kind does its work and returns Unit.
 */
package app.discover3

import android.view.View
import analytics.Analytics
import app.discover.expiry.RequestCounter
import app.ui4.DiscoverTabFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity

class DiscoverCallback(private val fragment: DiscoverMineFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return fragment.activity?.findViewById<View>(R.id.appodealBannerView)
            1 -> {
                // Reload only when the counter moved since the last load
                val vm = fragment.mineViewModel
                val counter = RequestCounter.counterFlow
                // For example, counter 5 with lastRefreshMillis 5 skips the reload, while counter
                // 6 reloads.
                if (counter.value != vm.lastRefreshMillis) {
                    vm.refresh()
                }
            }
            2 -> {
                val context = fragment.requireContext()
                Analytics.logEvent(context, "discover_delete_data")
                val vm = fragment.mineViewModel
                // launchConnect receives the done message and a block that runs
                // ClearUserDataCoroutine on this view model.
                vm.launchConnect(R.string.discover_delete_data_done, { ClearUserDataCoroutine(vm).run() })
            }
            3 -> {
                val context = fragment.requireContext()
                DiscoverRules.open(context)
            }
            else -> {
                // The first tab is chosen only when nested in a DiscoverTabFragment whose activity
                // is a HomeActivity; otherwise nothing happens.
                val parent = fragment.parentFragment as? DiscoverTabFragment
                if (parent != null) {
                    (parent.activity as? HomeActivity)?.selectTab(0)
                }
            }
        }
        return Unit
    }
}
