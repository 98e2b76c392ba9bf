package com.dalnetix.lily.live.activities.camera_live

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.config.AppConstants
import app.live.dialog2.ChatInputDialog
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import app.livestream.youtube.BroadcastStatus
import app.schedule.BroadcastPlatform
import app.schedule.BroadcastScheduler
import app.schedule.Created
import app.schedule.ScheduleFormValues
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import com.dalnetix.lily.live.ui.home.HomeActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dalnetix.lily.live.RtmpServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import platforms.LocalPlatformServer
import platforms.YouTubePlatform
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration

/**
 * YouTube's camera live from the Home tab against the replacement of Google's sign-in and the YouTube Data API
 * (stubs/platforms): the account signs in through the browser's page, the row opens the camera live, whose go-live
 * creates the broadcast and streams to the stream the replacement made; a chat message reaches it and a viewer's comes back with the chat poll; the end completes it.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeGoLiveTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = LocalPlatformServer.start()

    @After
    fun stop() = LocalPlatformServer.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's calls go to the replacement on other threads: the main thread runs until [done]. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** The user's Allow on the sign-in page: the address it sends the browser back to. */
    private fun allow(page: Uri): Uri {
        val url = URI(page.toString())
        val html = url.toURL().openStream().bufferedReader().readText()
        val link = Regex("href=\"([^\"]+)\">Allow<").find(html)!!.groupValues[1]
        val answer = url.resolve(link).toURL().openConnection() as HttpURLConnection
        answer.instanceFollowRedirects = false
        assertEquals(302, answer.responseCode)
        return Uri.parse(answer.getHeaderField("Location"))
    }

    @Test
    fun theSignedInChannelGoesLiveOnTheStreamItsBroadcastIsBoundToChatsAndEndsIt() {
        YouTubePlatform.pointApp(app, server, RtmpServer.url)
        val youtube = YouTubePlatform.running
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The phone has a browser, where AppAuth opens the sign-in page.
        val browser = android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = browser.packageName; signatures = arrayOf(android.content.pm.Signature("00"))
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = browser.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT); addCategory(android.content.Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment

        // The account sheet's "Google account": AppAuth opens the sign-in page; the user allows it.
        goLive.liveModeViewModel.saveAccountType(AppConstants.GOOGLE_ACCOUNT_TYPE)
        idle()
        val signIn = shadowOf(home).nextStartedActivityForResult.intent
        val request = AuthorizationRequest.jsonDeserialize(signIn.getStringExtra("authRequest")!!)
        val response = AuthorizationResponse.Builder(request).fromUri(allow(request.toUri())).build()
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, response.toIntent())
        await { goLive.liveModeViewModel.getYouTubeUser() != null }
        assertEquals(youtube.accounts[0].name, goLive.liveModeViewModel.getYouTubeUser()!!.userName)

        // Its row (the channel's name) opens the camera live.
        val list = goLive.binding!!.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvUserName)?.text == youtube.accounts[0].name }.performClick()
        idle()
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val binding = screen.getBinding<CameraLiveBinding>()
        binding.edtDescription.setText("Morning ride")
        binding.btnGoLive.performClick()
        await { screen.streamSession != null }
        val broadcast = youtube.broadcasts.values.single()
        assertEquals("Morning ride", broadcast.getAsJsonObject("snippet").get("title").asString)
        val stream = youtube.streams[broadcast.getAsJsonObject("contentDetails").get("boundStreamId").asString]!!
        val key = stream.getAsJsonObject("cdn").getAsJsonObject("ingestionInfo").get("streamName").asString
        assertEquals(RtmpServer.url + "/" + key, screen.streamSession!!.config)

        // A message typed in the live chat goes to the broadcast's chat.
        await { binding.headerView.tvChatInput.isShown }
        assertTrue(RtmpServer.publishing(key))
        // Made to start with its stream, the broadcast goes live once the stream publishes.
        await { broadcast.getAsJsonObject("status").get("lifeCycleStatus").asString == "live" }
        binding.headerView.tvChatInput.performClick()
        idle()
        val input = screen.supportFragmentManager.findFragmentByTag("ChatInputDialog") as ChatInputDialog
        input.binding!!.edtComment.setText("Hello from the road")
        input.binding!!.ibSendComment.performClick()
        val chat = youtube.chats[broadcast.getAsJsonObject("snippet").get("liveChatId").asString]!!
        await { chat.isNotEmpty() }
        assertEquals("Hello from the road", chat[0].getAsJsonObject("snippet").get("displayMessage").asString)
        // A viewer's message reaches the live chat with the chat's poll (youTubeChatFlow).
        chat.add(chat[0].deepCopy().apply { addProperty("id", "LCC.viewer"); getAsJsonObject("snippet").addProperty("displayMessage", "Nice view") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        await { screen.chatAdapter!!.items.any { (it as LiveChatModel).message == "Nice view" } }

        // The end, confirmed, completes the broadcast.
        binding.ivEndLive.performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { broadcast.getAsJsonObject("status").get("lifeCycleStatus").asString == "complete" }

        // The lives page's list (LiveBroadcastListFlow) pairs the ended live with its video; a broadcast scheduled
        // with the form is made with its bound stream (YouTubeEventFetcher), whose ingestion its go-live reads (LiveBroadcastFlow).
        val model = screen.youTubeViewModel()
        runBlocking { model.loadLiveBroadcasts(null, BroadcastStatus.PAST, false) }
        assertEquals(broadcast.get("id").asString, model.broadcasts.replayCache.last().single().video!!.id)
        val form = ScheduleFormValues(BroadcastPlatform.YOUTUBE, "Evening ride", "", System.currentTimeMillis() + 86_400_000L,
            1, "public", "normal", true, false, 60, null, null)
        assertTrue(runBlocking { BroadcastScheduler.createBroadcast(app, model, null, form, null, false, TimeZone.getDefault()) {} } is Created)
        val scheduledId = youtube.broadcasts.keys.last()
        runBlocking { model.loadLiveBroadcasts(null, BroadcastStatus.UPCOMING, false) }
        // The upcoming tab lists the scheduled broadcast alone (the ended live is past).
        val scheduled = model.broadcasts.replayCache.last().single().liveBroadcast
        assertEquals(scheduledId, scheduled.id)
        val streamName = youtube.streams[scheduled.contentDetails.boundStreamId]!!.getAsJsonObject("cdn")
            .getAsJsonObject("ingestionInfo").get("streamName").asString
        assertTrue(runBlocking { model.startLive(scheduled, scheduled.contentDetails.boundStreamId) }!!.contains(streamName))
    }
}
