package com.dalnetix.lily.live.ui.home

import android.app.Activity
import android.content.Intent
import androidx.preference.ListPreference
import app.accountlink.LiveAccountViewModel
import app.live.ui.ContentTabsFragment
import app.live.ui.PlatformType
import app.live.ui.SettingsFragment
import app.profile.ProfileFragment
import app.ui4.DiscoverTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** The settings tab's local-videos entry, started from another screen, opens home on the videos tab. */
    @Test
    fun localVideosExtraOpensTheVideosTab() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra(HomeActivity.EXTRA_OPEN_LOCAL_VIDEOS, true)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val home = controller.get()
        assertEquals(1, home.binding.tabLayout.selectedTabPosition)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val videos = home.currentFragment as ContentTabsFragment
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.SAVED), videos.binding!!.pager.currentItem)

        // The shorts share screen's "see it in Shorts" brings home forward on the videos tab's shorts page.
        home.selectTab(0)
        controller.newIntent(Intent(home, HomeActivity::class.java).putExtra("extra_open_shorts", true))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, home.binding.tabLayout.selectedTabPosition)
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.SHORTS), videos.binding!!.pager.currentItem)
    }

    /** A tap on a tab whose fragment is in the build shows that fragment alone in the container. */
    @Test
    fun discoverAndProfileTabsOpenTheirFragments() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        home.selectTab(HomeActivity.discoverTabPosition())
        val discover = home.currentFragment as DiscoverTabFragment
        assertTrue(discover.isVisible)

        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        assertTrue(home.currentFragment is ProfileFragment)
        assertTrue(home.currentFragment!!.isVisible)
        assertFalse(discover.isVisible)

        // Back on discover: the same fragment again, found in the activity.
        home.selectTab(HomeActivity.discoverTabPosition())
        assertTrue(home.currentFragment === discover && discover.isVisible)
    }

    /** The videos tab: its pages over the account view model that Hilt's view-model factory makes. */
    @Test
    fun videosTabOpensTheContentTabsOnTheAccountViewModel() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        val videos = home.currentFragment as ContentTabsFragment
        assertTrue(videos.isVisible)
        assertTrue(videos.viewModel is LiveAccountViewModel)
        // Home's own view model (HomeViewModelLambda's store and factory) is the one its tab shares.
        assertTrue(home.viewModel === videos.viewModel)
        assertEquals(5, videos.binding!!.tabs.tabCount)
    }

    /** A live paused on its screen (not ended) comes back to home on the videos tab's YouTube page. */
    @Test
    fun pausedLiveOpensTheVideosTabsYouTubePage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        val videos = home.currentFragment as ContentTabsFragment
        videos.selectTab(PlatformType.SHORTS)
        home.selectTab(0)
        val live = Intent(home, HomeActivity::class.java)
        home.isStartingLive = true
        home.liveLauncher.launch(live)
        shadowOf(home).receiveResult(live, Activity.RESULT_OK, Intent().putExtra("IS_PAUSE_STREAM", true))
        assertFalse(home.isStartingLive)
        assertEquals(1, home.binding.tabLayout.selectedTabPosition)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.YOUTUBE), videos.binding!!.pager.currentItem)
    }

    /** The settings tab: its preferences, the microphone source open while the bluetooth input is off. */
    @Test
    fun settingsTabShowsThePreferences() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition())
        val settings = home.currentFragment as SettingsFragment
        assertTrue(settings.isVisible)
        assertFalse(settings.bluetoothSwitch!!.isChecked)
        assertTrue(settings.findPreference<ListPreference>("KEY_MICROPHONE_SOURCE")!!.isEnabled)
    }
}
