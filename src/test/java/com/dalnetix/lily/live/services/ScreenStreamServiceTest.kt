package com.dalnetix.lily.live.services

import android.content.Intent
import android.graphics.Rect
import android.preference.PreferenceManager
import com.dalnetix.lily.live.R
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.os.Looper
import android.view.View
import app.connection.ScreenServiceConnection
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity
import com.dalnetix.lily.live.model.TwitchAccount
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenStreamServiceTest {

    @Test
    fun startGoesForegroundForTheChosenServerAndBindingHandsOnTheService() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenStreamService::class.java)
            .putExtra("SERVER", "RECORD_LOCAL")
        val controller = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        assertEquals("RECORD_LOCAL", service.serverType)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertSame(service, (service.onBind(intent) as ScreenStreamBinder).service)
    }

    @Test
    fun theTabBarMenuStyleStartsForegroundWithItsOrientationAndTheCutoutInsets() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TabBarService::class.java)
            .putExtra("SERVER", "TWITCH_SERVER")
            .putExtra("TAB_BAR_IS_VERTICAL", true)
            .putExtra("cutout_safe_area", Rect(0, 80, 0, 0))
        val service = Robolectric.buildService(TabBarService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals("TWITCH_SERVER", service.serverType)
        assertEquals(true, service.isVertical)
        assertEquals(80, service.safeArea.top)
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun aPlatformLivesSetUpPanelSavesThePickedStreamTypeAndSwapsItsIcon() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenStreamService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        val spinner = service.settingsPanel.findViewById<MaterialSpinner>(R.id.screen_stream_type_spinner)!!
        spinner.listView.performItemClick(null, 0, 0L) // the list hides the selected "Stream Now": row 0 is "Event"
        assertEquals("Event", PreferenceManager.getDefaultSharedPreferences(service).getString("YOUTUBE_TYPE", null))
        assertEquals(R.drawable.ic_event, shadowOf(service.streamTypeIcon.drawable).createdFromResId)
    }

    @Test
    fun theOverlaysPauseButtonPausesTheBoundScreensCaptureAndItsCloseRemovesTheOverlay() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "CUSTOM_RTMP_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service))
        val screen = Robolectric.buildActivity(CustomScreenActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.prefs.edit().putString("CUSTOM_RTMP_URL", "127.0.0.1:1/app").putString("CUSTOM_RTMP_STREAMKEY", "key").commit()
        screen.showMessage("720p")

        val overlay = service.overlayView!!
        overlay.findViewById<View>(R.id.screen_overlay_play)!!.performClick()
        assertTrue(screen.recorderSession.paused)
        overlay.findViewById<View>(R.id.screen_overlay_close)!!.performClick()
        assertFalse(overlay.isAttachedToWindow)
    }

    @Test
    fun aBoundTwitchScreenJoinsItsAccountsChatAndTheServiceLeavesItAtItsEnd() {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val received = LinkedBlockingQueue<String>()
        Thread {
            server.accept().use { socket ->
                val input = BufferedReader(InputStreamReader(socket.getInputStream()))
                while (true) received.add(input.readLine() ?: break)
            }
        }.apply { isDaemon = true }.start()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(TwitchService.KEY_CHAT_SERVER, "127.0.0.1:${server.localPort}").commit()
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        val screen = Robolectric.buildActivity(TwicthScreenActivity::class.java).get()
        screen.account = TwitchAccount(login = "streamer", display_name = "Streamer")

        ScreenServiceConnection(screen, 4).onServiceConnected(ComponentName(app, ScreenStreamService::class.java),
            ScreenStreamBinder(service))

        val join = generateSequence { received.poll(5, TimeUnit.SECONDS) }.first { it.startsWith("JOIN") }
        assertEquals("JOIN #Streamer", join)
        service.onDestroy()
        assertEquals("QUIT", generateSequence { received.poll(5, TimeUnit.SECONDS) }.first { it == "QUIT" })
        ChatService.localServer = null
    }
}
