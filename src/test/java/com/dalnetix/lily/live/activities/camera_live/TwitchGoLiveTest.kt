package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.content.DialogInterface
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import platforms.BrowserSignIn
import platforms.LocalPlatformServer
import platforms.TwitchPlatform
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.time.Duration

/**
 * Twitch from the Home tab, against the replacement of Twitch's servers: the row signs in through the browser, then
 * opens the camera screen, whose go-live streams to the ingest with the channel's stream key; while live a viewer's
 * chat and the viewer count show; the end button ends the live.
 */
@RunWith(RobolectricTestRunner::class)
class TwitchGoLiveTest {
    @After
    fun stop() = LocalPlatformServer.stop()

    @Test
    fun signInGoLiveShowTheChatAndEnd() {
        val app = RuntimeEnvironment.getApplication()
        val twitch = TwitchPlatform.pointApp(app, LocalPlatformServer.start())
        // The live goes to the test's RTMP server.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("twitch_ingest", RtmpServer.url).commit()
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.currentFragment as GoLiveFragment
        tab.onPlatformClick(PlatformModel("TWITCH_SERVER"))
        BrowserSignIn.answer(home, "consent=allow&login=lily")
        BrowserSignIn.waitFor { tab.accountNameFor("TWITCH_SERVER").isNotEmpty() }
        assertEquals("lily", tab.accountNameFor("TWITCH_SERVER"))

        tab.onPlatformClick(PlatformModel("TWITCH_SERVER"))
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java, opened).setup().get()
        screen.binding.btnGoLive.performClick()
        BrowserSignIn.waitFor { screen.streamSession != null }
        assertEquals(RtmpServer.url + "/" + twitch.channel("lily").streamKey, screen.streamSession!!.config)

        // A viewer signs in, joins the channel's chat and says hello: the screen lists it and counts the viewer.
        val page = URL(LocalPlatformServer.start().baseUrl +
            "/twitch/id/oauth2/authorize?client_id=c&redirect_uri=http://localhost&consent=allow&login=viewer")
            .openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val token = page.getHeaderField("Location").substringAfter("access_token=").substringBefore('&')
        BrowserSignIn.waitFor { twitch.chat.inRoom("lily", "lily") }
        Socket("127.0.0.1", twitch.chat.port()).use { viewer ->
            PrintWriter(viewer.getOutputStream(), true).apply {
                print("PASS oauth:$token\r\nNICK viewer\r\nJOIN #lily\r\nPRIVMSG #lily :hello\r\n")
                flush()
            }
            BrowserSignIn.waitFor { screen.chatAdapter?.itemCount == 1 }
            assertEquals(1, screen.chatAdapter!!.itemCount)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            BrowserSignIn.waitFor { screen.binding.liveStats.tvViewerCount.text.toString() == "1" }
            assertEquals("1", screen.binding.liveStats.tvViewerCount.text.toString())
        }

        screen.binding.ivEndLive.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        BrowserSignIn.waitFor { !screen.isStreaming() }
        assertFalse(screen.isStreaming())
        assertTrue(twitch.channel("lily").chat.contains("viewer: hello"))
    }
}
