package com.dalnetix.lily.live.services

import android.content.Intent
import android.graphics.Rect
import android.preference.PreferenceManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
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
import android.view.MotionEvent
import android.widget.GridView
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import platforms.FacebookPlatform
import java.net.HttpURLConnection
import java.net.URL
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

    /** The service started for a custom RTMP live, with the custom RTMP screen bound to it. */
    private fun customLive(): Pair<ScreenStreamService, CustomScreenActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "CUSTOM_RTMP_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service))
        val screen = Robolectric.buildActivity(CustomScreenActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.prefs.edit().putString("CUSTOM_RTMP_URL", "127.0.0.1:${RtmpServer.port}/live")
            .putString("CUSTOM_RTMP_STREAMKEY", RtmpServer.key("screen")).commit()
        return service to screen
    }

    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun theFloatingButtonOpensTheMenuWhoseStartStreamsTheBoundScreenAndShowsStop() {
        val (service, screen) = customLive()
        online()
        tap(service.floatingButton)
        assertEquals(View.VISIBLE, service.panelView.visibility)
        assertEquals(R.drawable.ic_close, shadowOf(service.floatingButton.drawable).createdFromResId)

        val grid = service.overlayView!!.findViewById<GridView>(R.id.screen_menu_grid)!!
        service.menuAdapter.getView(4, null, grid).performClick()
        assertTrue(RtmpServer.awaitCondition { screen.rtmpStreamer.isStreaming })
        assertEquals("127.0.0.1:${RtmpServer.port}", screen.publishConfig.host)
        assertEquals(View.GONE, service.panelView.visibility)

        grid.performItemClick(null, 4, 0L)
        val cell = service.menuAdapter.getView(4, null, grid)
        assertEquals("STOP", cell.findViewById<TextView>(R.id.images_text_screen)!!.text.toString())
    }

    @Test
    fun aPlatformLivesStartOpensTheSetUpPanelWhoseGoLiveAsksForATitleAndBackReturnsToTheMenu() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "YOUTUBE_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        online()
        val grid = service.overlayView!!.findViewById<GridView>(R.id.screen_menu_grid)!!
        service.menuAdapter.getView(4, null, grid).performClick()
        assertEquals(View.VISIBLE, service.setupLayout.visibility)
        assertEquals(View.GONE, service.descriptionLayout.visibility)

        service.goLiveButton.performClick()
        assertEquals(app.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast())
        service.setupLayout.findViewById<View>(R.id.screen_setup_back)!!.performClick()
        assertEquals(View.GONE, service.setupLayout.visibility)
        assertEquals(View.VISIBLE, service.panelView.visibility)
    }

    @Test
    fun aTwitchLivesServerPickerOpensAsAWindowWhoseCancelTakesItAway() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenStreamService::class.java).putExtra("SERVER", "TWITCH_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        service.setupLayout.findViewById<View>(R.id.screen_setup_picker)!!.performClick()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.windowManager)
        val picker = windows.views.single { it.findViewById<View>(R.id.btnCancel_TwitchServer) != null }
        // The cancel is services.ClickActionListener kind 0: the picker's window goes.
        picker.findViewById<View>(R.id.btnCancel_TwitchServer)!!.performClick()
        assertFalse(picker.isAttachedToWindow)
    }

    @Test
    fun theOverlaysPauseButtonPausesTheBoundScreensCaptureAndItsCloseRemovesTheOverlay() {
        val (service, screen) = customLive()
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

    @Test
    fun aFacebookLivesSetUpPanelShowsTheSignedInUserAndAsksForTheirPages() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = FacebookPlatform.pointApp(null)
        val consent = URL("$graph/v16.0/dialog/oauth?client_id=${FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token,signed_request,graph_domain&state=s1&consent=allow").openConnection() as HttpURLConnection
        consent.instanceFollowRedirects = false
        val token = Uri.parse("http://x/?" + Uri.parse(consent.getHeaderField("Location")).encodedFragment)
            .getQueryParameter("access_token")!!
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        try {
            val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "FACEBOOK_SERVER")
            val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
            val end = System.currentTimeMillis() + 20000
            while (service.pageAccounts == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(user.name, service.nameView.text.toString())
            assertEquals(user.name + app.getString(R.string.broadcast_title), service.titleView.text.toString())
            assertTrue(service.ownAccount.isMe)
            assertTrue(service.pageAccounts.isEmpty())
        } finally {
            AccessToken.setCurrentAccessToken(null)
            FacebookSdk.setFacebookDomain("facebook.com")
        }
    }
}
