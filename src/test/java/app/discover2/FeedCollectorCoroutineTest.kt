package app.discover2

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.discover.FeedFilters
import app.ui4.DiscoverTabFragment
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedCollectorCoroutineTest {

    /** A Kick account linked on home (the account view model's result) drops the feed's cached pages and reloads it. */
    @Test
    fun linkedKickAccountReloadsTheFeedFromScratch() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.discoverTabPosition())
        val tab = home.currentFragment as DiscoverTabFragment
        val feed = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.FEED_TAG) as DiscoverFeedFragment
        shadowOf(Looper.getMainLooper()).idle()
        val vm = feed.filterViewModel
        // A page of the same search on another platform: an ordinary reload keeps it.
        val other = VersionedEntry(CacheKey(FeedFilters(platform = "kick"), ""), -99L, FeedState(null, emptyList(), emptyList(), emptyList(), null, null, 0L))
        vm.pageCache.entries = listOf(other)
        val before = vm.refreshJob

        home.lifecycleScope.launch { feed.feedViewModel.kickResultChannel.emit(Result.success(null)) }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotSame(before, vm.refreshJob)
        assertTrue(vm.pageCache.entries.none { it.version == -99L })
    }

    /** The mode tabs (DiscoverTabClickListener): "New" sorts by newest, "Live" keeps only live channels. */
    @Test
    fun modeTabsSwitchTheFeedsFilters() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.discoverTabPosition())
        val feed = (home.currentFragment as DiscoverTabFragment).childFragmentManager
            .findFragmentByTag(DiscoverTabFragment.FEED_TAG) as DiscoverFeedFragment
        feed.requireView().requireViewById<android.view.View>(com.dalnetix.lily.live.R.id.tabNew).performClick()
        org.junit.Assert.assertEquals(app.discover.SortOrder.NEWEST, feed.filterViewModel.uiStateFlow.value.filters.sort)
        feed.requireView().requireViewById<android.view.View>(com.dalnetix.lily.live.R.id.tabLive).performClick()
        assertTrue(feed.filterViewModel.uiStateFlow.value.filters.liveOnly)
    }
}
