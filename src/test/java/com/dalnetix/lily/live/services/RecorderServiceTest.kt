package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import app.di.YouTubeBroadcastInfo
import app.live.dialog2.InputDialog
import app.ui.adapters.ChatAdapter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.screens.GalleryScreenActivity
import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import io.reactivex.rxjava3.disposables.Disposable
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecorderServiceTest {

    private fun startTabBar(): TabBarService {
        val intent = Intent(RuntimeEnvironment.getApplication(), TabBarService::class.java).putExtra("SERVER", "TWITCH_SERVER")
        return Robolectric.buildService(TabBarService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun theTabBarsStartButtonStartsTheBroadcastThroughTheRecordersSteps() {
        ShadowSettings.setCanDrawOverlays(true)
        // The server dialog's OK starts the recorder of the menu style the settings keep (3: the tab bar).
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = screen.getSharedPreferences("test_prefs", Context.MODE_PRIVATE)
        prefs.edit().putInt("SETTING_MENU_STYLE", 3).apply()
        InputDialog(screen, "CUSTOM_RTMP_SERVER", null, prefs).startStreamService("CUSTOM_RTMP_SERVER")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TabBarService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TabBarService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("CUSTOM_RTMP_SERVER", service.serverType)
        assertTrue(service.tabBarBinding.root.isAttachedToWindow)

        service.startStopButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The session runs, kind 25 posted the broadcast's start; the bar's start/stop then stops the service.
        assertTrue(service.session!!.isStreaming)
        assertTrue(service.isRecordRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aYouTubeBroadcastPollsItsChatAndVideoUntilTheRecordingStops() {
        val service = startTabBar()
        service.broadcastData = BroadcastData().apply {
            youtubeEventData = YouTubeBroadcastInfo().apply {
                broadcast = LiveBroadcast().setId("video1").setSnippet(LiveBroadcastSnippet().setLiveChatId("chat1"))
            }
        }
        service.startBroadcast()
        shadowOf(Looper.getMainLooper()).idle()
        val chatPoll: Disposable = service.youtubeSubscription!!
        val videoPoll: Disposable = service.chatSubscription!!
        assertFalse(chatPoll.isDisposed)
        assertTrue(service.isRecordingActive())

        service.toggleStartStop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chatPoll.isDisposed)
        assertTrue(videoPoll.isDisposed)
        assertFalse(service.isRecordRunning)
        assertFalse(service.session!!.isStreaming)
    }

    @Test
    fun aFailedBroadcastShowsTheErrorOnlineAndAsksForTheNetworkOffline() {
        val service = startTabBar()
        service.isRecordRunning = true
        CaseDispatcher(service, 24)()
        assertFalse(service.isRecordRunning)
        assertEquals(service.getString(R.string.check_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        val connectivity = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        service.isRecordRunning = true
        CaseDispatcher(service, 24)()
        assertFalse(service.isRecordRunning)
        assertEquals(service.getString(R.string.error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theVideoPollEndsTheChatSubscriptionOnlyPastSixHours() {
        val service = startTabBar()
        val poll = Disposable.empty()
        service.chatSubscription = poll
        val handler = ServiceCallbackHandler(service)
        service.chronometer.base = SystemClock.elapsedRealtime() - 60_000L
        handler.onChatText("12")
        assertFalse(poll.isDisposed)
        service.chronometer.base = SystemClock.elapsedRealtime() - 7 * 60 * 60 * 1000L
        handler.onChatText("12")
        assertTrue(poll.isDisposed)
    }

    @Test
    fun polledChatMessagesAreMergedWithoutTheOnesShown() {
        val service = startTabBar()
        val shown = LiveChatModel().apply { messageId = "a" }
        val fresh = LiveChatModel().apply { messageId = "b" }
        service.chatSession = ChatAdapter("YOUTUBE_SERVER").apply { items.add(shown) }
        ServiceCallbackHandler(service).onChatMessages(mutableListOf(shown, fresh))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(shown, fresh), service.chatSession!!.items)
    }

    @Test
    fun theFormsGalleryPicksTheBroadcastThumbnail() {
        val service = startTabBar()
        CaseDispatcher(service, 15)()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GalleryScreenActivity::class.java.name, opened.component!!.className)

        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        val activity = Robolectric.buildActivity(GalleryScreenActivity::class.java, opened).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

        assertNotNull(service.thumbnailFile)
        assertEquals(3L, service.thumbnailFile!!.length())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTwitchBroadcastListsTheChannelsChatAndLeavesItWhenTheRecordingStops() {
        val server = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())
        val received = java.util.concurrent.LinkedBlockingQueue<String>()
        Thread {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                while (true) {
                    val line = input.readLine() ?: break
                    received.add(line)
                    if (line.startsWith("JOIN ")) {
                        socket.getOutputStream().write("@display-name=Viewer;id=m1 :viewer!viewer@tmi PRIVMSG #streamer :hello\r\n".toByteArray())
                    }
                }
            }
        }.apply { isDaemon = true }.start()
        val store = (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component
        store.sharedPrefsStore.get().prefs.edit().putString("KEY_TWITCH_ACCESS_TOKEN", "token")
            .putString(TwitchService.KEY_CHAT_SERVER, "127.0.0.1:${server.localPort}").commit()
        store.sessionStore.get().botUser = com.dalnetix.lily.live.model.UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "streamer")
        val service = startTabBar()
        service.chatSession = ChatAdapter("TWITCH_SERVER")

        service.toggleStartStop()
        val end = System.currentTimeMillis() + 20_000
        while (service.chatSession!!.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(received.contains("JOIN #streamer"))
        val said = service.chatSession!!.items.single() as LiveChatModel
        assertEquals("hello", said.message)

        service.toggleStartStop()
        assertEquals("QUIT", generateSequence { received.poll(5, java.util.concurrent.TimeUnit.SECONDS) }.first { it == "QUIT" })
        server.close()
    }

    @Test
    fun theCircularMenusTapsRecordMuteTheMicShareOpenTheSettingsAndStop() {
        ShadowSettings.setCanDrawOverlays(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), CircularRecorderService::class.java).putExtra("SERVER", "CUSTOM_RTMP_SERVER")
        val service = Robolectric.buildService(CircularRecorderService::class.java, intent).create().startCommand(0, 1).get()
        assertTrue(service.menuRoot.isAttachedToWindow)
        val tap = { id: Int -> service.menuRoot.findViewById<android.view.View>(id)!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        tap(R.id.btnMenu)
        assertEquals(android.view.View.VISIBLE, service.menuPanel.visibility)

        tap(R.id.button6)
        assertTrue(service.isRecordingActive())
        tap(R.id.button5)
        assertTrue(service.streamer!!.isMuted)
        assertTrue(service.isMicMuted)

        // A custom server's live has no link to share: the share tap opens the home screen.
        tap(R.id.button1)
        assertEquals(com.dalnetix.lily.live.ui.home.HomeActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        tap(R.id.btnMenu)
        tap(R.id.button4)
        assertEquals(android.view.View.GONE, service.menuPanel.visibility)
        assertEquals(com.dalnetix.lily.live.activities.ConfigActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        tap(R.id.btnMenu)
        tap(R.id.button6)
        assertFalse(service.isRecordRunning)
        assertFalse(service.streamer!!.isStreaming)
    }

    /** A Facebook user signed in on the Graph replacement (its consent answered Allow): its address and their token. */
    private fun facebookUser(): Pair<String, String> {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = platforms.FacebookPlatform.pointApp(null)
        val consent = java.net.URL("$graph/v16.0/dialog/oauth?client_id=${com.facebook.FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token&state=s1&consent=allow").openConnection() as java.net.HttpURLConnection
        consent.instanceFollowRedirects = false
        val token = Uri.parse("http://x/?" + Uri.parse(consent.getHeaderField("Location")).encodedFragment).getQueryParameter("access_token")!!
        val user = platforms.FacebookPlatform.user(token)!!
        com.facebook.AccessToken.setCurrentAccessToken(com.facebook.AccessToken(token, com.facebook.FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        return graph to token
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @org.junit.After
    fun signOut() {
        if (com.facebook.FacebookSdk.isInitialized()) com.facebook.AccessToken.setCurrentAccessToken(null)
        com.facebook.FacebookSdk.setFacebookDomain("facebook.com")
    }

    @Test
    fun theFormsGoLiveCreatesTheFacebookLiveVideoAndBroadcastsOnIt() {
        facebookUser()
        val service = startTabBar()
        kotlinx.coroutines.runBlocking {
            saveDraft(service, android.widget.EditText(service).apply { setText("Morning ride") }, android.widget.EditText(service), false, true, false, false)
        }
        idleUntil { service.isRecordRunning }
        val live = platforms.FacebookPlatform.liveVideo(service.broadcastData!!.facebookStream!!.liveVideoId)
        assertEquals("Morning ride", live.title)
        assertTrue(service.isRecordingActive())
    }

    @Test
    fun theRecordingsEndEndsItsFacebookLiveVideo() {
        val (graph, token) = facebookUser()
        // The user's live video, as the recorder's form creates it.
        val create = java.net.URL("$graph/v16.0/me/live_videos?access_token=$token&status=LIVE_NOW").openConnection() as java.net.HttpURLConnection
        create.requestMethod = "POST"
        val liveId = org.json.JSONObject(create.inputStream.bufferedReader().readText()).getString("id")
        val service = startTabBar()
        service.broadcastData = BroadcastData().apply { facebookStream = com.dalnetix.lily.live.model.FacebookStream(id = liveId) }
        service.toggleStartStop()
        shadowOf(Looper.getMainLooper()).idle()
        service.toggleStartStop()
        idleUntil { platforms.FacebookPlatform.liveVideo(liveId).status == "VOD" }
        assertEquals("VOD", platforms.FacebookPlatform.liveVideo(liveId).status)
        assertFalse(service.isRecordRunning)
    }
}
