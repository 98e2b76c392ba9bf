package com.dalnetix.lily.live.activities.camera_live

import android.content.Intent
import androidx.preference.PreferenceManager
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platforms.BrowserSignIn
import platforms.LocalPlatformServer
import platforms.TwitchPlatform

/** The multistream camera screen's share dialog lists the signed-in Twitch channel's page once the live is prepared. */
@RunWith(RobolectricTestRunner::class)
class MultiCameraShareLinkTest {
    @After
    fun stop() = LocalPlatformServer.stop()

    @Test
    fun theShareDialogListsTheTwitchChannel() {
        val app = RuntimeEnvironment.getApplication()
        TwitchPlatform.pointApp(app, LocalPlatformServer.start())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("twitch_ingest", RtmpServer.url).commit()
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.currentFragment as GoLiveFragment
        tab.onPlatformClick(PlatformModel("TWITCH_SERVER"))
        BrowserSignIn.answer(home, "consent=allow&login=lily")
        BrowserSignIn.waitFor { tab.accountNameFor("TWITCH_SERVER").isNotEmpty() }

        val intent = Intent(app, MultiCameraLiveActivity::class.java).putExtra("twitch_enabled", true)
        val screen = Robolectric.buildActivity(MultiCameraLiveActivity::class.java, intent).setup().get()
        screen.prepareLiveStream()
        BrowserSignIn.waitFor { screen.createPollDialog != null }
        assertEquals(listOf("https://www.twitch.tv/lily"), screen.createPollDialog!!.arguments!!.getStringArrayList("SHARE_LINKS_KEY"))
    }
}
