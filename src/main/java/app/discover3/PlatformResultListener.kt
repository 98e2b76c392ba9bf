package app.discover3

import android.os.Bundle
import androidx.datastore.preferences.protobuf.r0_2
import androidx.fragment.app.FragmentResultListener
import app.discover2.DiscoverFeedFragment
import app.discover2.FeedMode
import app.refresh.RefreshListener
import app.ui4.DiscoverTabFragment
import kotlinx.coroutines.flow.update

class PlatformResultListener(private val fragment: DiscoverMineFragment) : RefreshListener, FragmentResultListener {
    override fun onRefresh() {
        fragment.mineViewModel.refresh()
    }

    /**
     * A result always triggers a refresh of this screen, whatever else it holds.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.mineViewModel.refresh()
        val parent = fragment.parentFragment as? DiscoverTabFragment
        val platform = result.getString("platform")
        // The feed is switched only when top_of_new is set and a platform string is present;
        // otherwise the parent handles the result.
        if (result.getBoolean("top_of_new") && platform != null) {
            // A parent without a view cannot have its child fragments changed, so it is skipped.
            if (parent != null && parent.view != null) {
                parent.setMineVisible(false)
                val feedFragment = parent.childFragmentManager.findFragmentByTag("discover_feed") as? DiscoverFeedFragment
                if (feedFragment != null && feedFragment.isAdded) {
                    // Switch the feed to the new items of this platform
                    val vm = feedFragment.getFilterViewModel()
                    // Saves the platform before resetting so a later load reads the same choice.
                    r0_2.v(vm.settings.preferences, "feed_platform", platform)
                    // Clears paged items before the filters change, so old results do not mix with
                    // the new platform.
                    vm.feedLoader.reset()
                    vm.state.update {
                        it.copy(
                            filters = com.appodeal.ads.adapters.admobmediation.customevent.b_2.P(
                                it.filters.copy(platform = platform),
                                FeedMode.NEW,
                                vm.feedSettings,
                            ),
                        )
                    }
                    // Loads after the state update so the request uses the new filters.
                    vm.loadFeed()
                }
            }
        } else if (parent != null) {
            parent.onPlatformResult()
        }
    }
}
