/*
 * Serves a DiscoverMineFragment as both its pull-to-refresh listener and a fragment result
 * listener, reloading the mine view model in both cases. A result with top_of_new and a platform
 * hides the mine section and points the feed at that platform's new items. Other results are
 * passed to the parent tab.
 */
package app.discover3

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.discover2.DiscoverFeedFragment
import app.discover2.FeedMode
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui4.DiscoverTabFragment

class PlatformResultListener(private val fragment: DiscoverMineFragment) : SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {
    override fun onRefresh() {
        fragment.mineViewModel.refresh()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The reload runs first on every result, whatever branch follows.
        fragment.mineViewModel.refresh()
        val parent = fragment.parentFragment as? DiscoverTabFragment
        val platform = result.getString("platform")
        if (result.getBoolean("top_of_new") && platform != null) {
            // Without a parent view, or without an added feed fragment, the result changes nothing
            // beyond the reload.
            if (parent != null && parent.view != null) {
                parent.setMineVisible(false)
                val feedFragment = parent.childFragmentManager.findFragmentByTag("discover_feed") as? DiscoverFeedFragment
                if (feedFragment != null && feedFragment.isAdded) {
                    // Switch the feed to the new items of this platform
                    val vm = feedFragment.filterViewModel
                    // setFilters saves the platform (so a later load reads the same choice) and
                    // reloads with the new filters.
                    vm.setFilters(FeedMode.filtersFor(vm.uiState.value.filters.copy(platform = platform), FeedMode.NEW, vm.defaultSort))
                }
            }
        } else if (parent != null) {
            // Reached when top_of_new is false or the platform is missing.
            parent.onPlatformResult()
        }
    }
}
