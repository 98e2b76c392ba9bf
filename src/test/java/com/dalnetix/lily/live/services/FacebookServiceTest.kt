package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.net.Uri
import android.view.View
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import platforms.FacebookPlatform
import java.net.HttpURLConnection
import java.net.URL
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacebookServiceTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun start(privacyIndex: Int, checksBeforeLive: Int = 0): FakeFacebookService {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), FacebookService::class.java)
            .putExtra("SERVER", "FACEBOOK_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
            .putExtra("game_live_setup_done", true)
            .putExtra("game_live_setup_title", "Ranked night")
            .putExtra("game_live_setup_privacy", privacyIndex)
        val controller = Robolectric.buildService(FakeFacebookService::class.java, intent).create()
        controller.get().checksBeforeLive = checksBeforeLive
        val service = controller.startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return service
    }

    @Test
    fun anOnlyMeLivePollsNoViewerCount() {
        val service = start(2)
        assertEquals("SELF", service.request!![1])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        idleUntil { service.chatMessages.value.isNotEmpty() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, service.countCalls)
        service.onDestroy()
    }

    @Test
    fun theLiveGoesOutOnANewLiveVideoWithTheSetUpsPicksAndListsItsNewCommentsOnceAndItsViewers() {
        val service = start(1)
        assertEquals(listOf("Ranked night", "ALL_FRIENDS"), service.request)
        assertTrue(service.isLive)
        // Facebook reported the live video LIVE: the comments' window is up.
        assertTrue(service.chatOverlay != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        idleUntil { service.chatMessages.value.isNotEmpty() }
        assertEquals("Fan", service.chatMessages.value.single().userName)
        idleUntil { service.viewerCount == 7 }
        assertEquals(7, service.viewerCount)
        // The next poll gives the same comment again: it stays listed once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, service.chatMessages.value.size)
        assertTrue(service.polls >= 2)

        service.stopConnection()
        assertFalse(service.isLive)
        assertEquals(null, service.facebookStream)
        service.onDestroy()
    }

    @Test
    fun aLiveVideoFacebookNeverReportsLiveEndsTheStreamAfterTenChecksWithoutPolling() {
        val service = start(0, checksBeforeLive = Int.MAX_VALUE)
        assertTrue(service.isLive)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44))
        assertTrue(service.isLive)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(10, service.statusChecks)
        assertFalse(service.isLive)
        assertEquals(null, service.chatOverlay)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(0, service.polls + service.countCalls)
        service.onDestroy()
    }

    /** Signed in to Facebook (its replacement), the live's end ends its live video there (the first commit's end step) and the end window shares its video. */
    @Test
    fun theEndEndsTheLiveVideoOnFacebook() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = FacebookPlatform.pointApp(com.dalnetix.lily.live.RtmpServer.url)
        val consent = URL("$graph/v16.0/dialog/oauth?client_id=${FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token,signed_request,graph_domain&state=s1&consent=allow").openConnection() as HttpURLConnection
        consent.instanceFollowRedirects = false
        val token = Uri.parse("http://x/?" + Uri.parse(consent.getHeaderField("Location")).encodedFragment).getQueryParameter("access_token")!!
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        try {
            val intent = Intent(app, FacebookService::class.java).putExtra("SERVER", "FACEBOOK_SERVER")
                .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
                .putExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()))
                .putExtra("game_live_setup_done", true)
                .putExtra("game_live_setup_title", "Ranked night")
            val service = Robolectric.buildService(FacebookService::class.java, intent).create().startCommand(0, 1).get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            idleUntil { service.isLive }
            // Graph reports the new live video LIVE at the status check: the comments' window is up.
            idleUntil { service.chatOverlay != null }
            assertTrue(service.chatOverlay != null)
            val live = FacebookPlatform.liveVideo(service.currentStream!!.id)!!
            service.stopConnection()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            idleUntil { service.endStreamBinding?.btnShareReplay?.visibility == View.VISIBLE }
            assertEquals("VOD", live.status)
            assertEquals(View.VISIBLE, service.endStreamBinding!!.btnShareReplay.visibility)
            service.onDestroy()
        } finally {
            AccessToken.setCurrentAccessToken(null)
            FacebookSdk.setFacebookDomain("facebook.com")
        }
    }
}

/** The Facebook live signed in, with Facebook's answers at hand: the live video "lv1", and one comment on every poll. */
class FakeFacebookService : FacebookService() {
    var request: List<String>? = null
    @Volatile var polls = 0

    override fun signedIn() = true

    override fun liveVideoRequest(title: String, description: String, privacy: String, cover: java.io.File?): Flow<*> {
        request = listOf(title, privacy)
        return flowOf(DataResult.Success(FacebookLiveModel("lv1", "rtmps://live-api-s.facebook.com/rtmp/" + com.dalnetix.lily.live.RtmpServer.key("fb"))))
    }

    @Volatile var countCalls = 0

    /** Facebook reports the live video UNPUBLISHED this many times before LIVE. */
    var checksBeforeLive = 0
    var statusChecks = 0

    override suspend fun liveStatusRequest(liveVideoId: String): DataResult<*> =
        DataResult.Success(if (++statusChecks > checksBeforeLive) "LIVE" else "UNPUBLISHED")

    override fun countsRequest(liveVideoId: String): Flow<*> {
        countCalls++
        return flowOf(DataResult.Success(7))
    }

    override fun commentsRequest(liveVideoId: String): Flow<*> {
        polls++
        return flowOf(DataResult.Success(listOf(LiveChatModel().apply {
            messageId = "c1"
            userName = "Fan"
            message = "hi"
        })))
    }
}
