package app.live.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.async.FacebookTabFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.dalnetix.lily.live.model.PlatformModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platforms.BrowserSignIn
import platforms.LocalPlatformServer
import platforms.TwitchPlatform

@RunWith(RobolectricTestRunner::class)
class TwitchTabFragmentTest {
    @After
    fun stop() = LocalPlatformServer.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun videosTabsTwitchPageLoadsAndShowsItsErrorPanelWithoutAChannel() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.contentTabsFragment!!
        tabs.selectTab(PlatformType.TWITCH)
        idleUntil { tabs.childFragmentManager.findFragmentByTag("f${PlatformType.TWITCH.ordinal}") != null }
        val page = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.TWITCH.ordinal}") as TwitchTabFragment
        // No Twitch channel is signed in: the VOD load fails and the page offers a retry.
        idleUntil { page.binding.layoutState.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.layoutState.visibility)
        assertEquals(home.getString(R.string.twitch_error_title), page.binding.tvStateTitle.text.toString())
        assertEquals(home.getString(R.string.twitch_retry), page.binding.btnStatePrimary.text.toString())

        // The Facebook page opens beside it; with no Facebook account it asks to sign in.
        tabs.selectTab(PlatformType.FACEBOOK)
        idleUntil { tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") != null }
        val facebook = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") as FacebookTabFragment
        val panel = facebook.binding.summaryBinding
        idleUntil { panel.root.visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.facebook_tab_login_title), (panel.secondSlot as TextView).text.toString())
        assertEquals(home.getString(R.string.facebook_tab_login_button), panel.firstText.text.toString())
        // Its button asks for the platform list's Facebook sign-in: the login method sheet.
        panel.firstText.performClick()
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGoogleAccount) != null)
    }

    @Test
    fun aSignedInChannelsPastBroadcastsAreAskedForByTimeAPageAtATime() {
        val twitch = TwitchPlatform.pointApp(RuntimeEnvironment.getApplication(), LocalPlatformServer.start())
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment
        goLive.onPlatformClick(PlatformModel("TWITCH_SERVER"))
        BrowserSignIn.answer(home, "consent=allow&login=lily")
        BrowserSignIn.waitFor { goLive.accountNameFor("TWITCH_SERVER").isNotEmpty() }
        home.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.contentTabsFragment!!
        tabs.selectTab(PlatformType.TWITCH)
        idleUntil { twitch.videosQuery != null }
        // The first page (ActionLambda kind 0): the channel's archives, newest first, 20 at a time.
        assertEquals(mapOf("user_id" to twitch.channel("lily").id, "type" to "archive", "sort" to "time", "first" to "20"), twitch.videosQuery)
        val page = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.TWITCH.ordinal}") as TwitchTabFragment
        // Nothing is archived: the page shows its empty panel, not the error one.
        idleUntil { page.binding.layoutState.visibility == View.VISIBLE }
        org.junit.Assert.assertNotEquals(home.getString(R.string.twitch_error_title), page.binding.tvStateTitle.text.toString())
    }

    /** Filtering the clips to a VOD while the channel's clips still load leaves that load to end (here failing: no channel is signed in). */
    @Test
    fun filteringToAVodWhileTheChannelsClipsLoadLetsThatLoadEnd() {
        val application = RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application
        val component = application.component
        val model = app.accountlink.VodsViewModel(application, app.live.stream.TwitchAuthManager(component.sessionStore.get(), component.adSession.get()))
        model.loadChannelClips()
        model.loadClips(app.twitch.TwitchVod("v1", null, "Past live", 0L, "", null, 0, 60))
        idleUntil { model.state.value.clipsStatus != app.accountlink.LoadState.LOADING }
        assertEquals(app.accountlink.LoadState.ERROR, model.state.value.clipsStatus)
    }
}
