package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.model.DataResult
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The YouTube game live's chat poll (LiveChatPollingCoroutine), as going live with a signed-in channel starts it. */
@RunWith(RobolectricTestRunner::class)
class YouTubeChatPollTest {
    @get:org.junit.Rule
    val workManager = TestWorkManager()

    @Test
    fun thePollStartsAfter30sAndAFailedChatPageFallsBackToTheChatsPollsAndPaidMessages() {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sessionStore.get().streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "My Channel")
        val asked = java.util.concurrent.LinkedBlockingQueue<String>()
        val transport = object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): MockLowLevelHttpRequest {
                asked.add(url.substringAfter("/youtube/v3/"))
                val page = if ("liveChat/messages" !in url) "{}" else """{"pollingIntervalMillis":5000,"items":[{"id":"sc1",
                    "snippet":{"type":"superChatEvent","publishedAt":"2026-12-17T10:00:00Z","displayMessage":"Great stream",
                    "superChatDetails":{"amountDisplayString":"$5.00","tier":2,"userComment":"Great stream"}},
                    "authorDetails":{"displayName":"Fan","channelId":"UCfan"}}]}"""
                return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setContentType("application/json").setContent(page))
            }
        }
        val controller = Robolectric.buildService(QuotaYouTubeService::class.java, intent).create()
        val service = controller.get()
        service.youTube = com.google.api.services.youtube.YouTube.Builder(transport,
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), null).build()
        controller.startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        service.settingsBinding().edtTitle.setText("My game")
        service.settingsBinding().btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(service.isLive && service.isChatSendEnabled)
        assertEquals(0, service.chatCalls)

        // 30 s into the live the chat's stream is asked for; YouTube refuses it, so the poll reads the chat's polls instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, service.chatCalls)
        repeat(100) {
            if (service.chatMessages.value.isNotEmpty()) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(asked.any { it.startsWith("liveChat/messages?") && "liveChatId=c2" in it })
        assertEquals("Fan", service.chatMessages.value.single().userName)
        assertEquals("$5.00", service.overlayController.currentAlert!!.amount)
        service.onDestroy()
    }
}

/** The YouTube live whose new broadcast has chat "c2", whose chat stream YouTube refuses (its quota). */
class QuotaYouTubeService : YouTubeService() {
    var chatCalls = 0

    override fun broadcastRequest(title: String, description: String, privacy: String, cover: java.io.File?): Flow<*> =
        flowOf(DataResult.Success(LiveBroadcast().setId("b2").setSnippet(LiveBroadcastSnippet().setLiveChatId("c2"))))

    override fun chatRequest(chatId: String): Flow<*> {
        chatCalls++
        return flowOf(DataResult.Error("quotaExceeded"))
    }

    override fun viewerCountRequest(broadcastId: String): Flow<*> = flowOf(DataResult.Success(3))

    override fun endRequest(broadcastId: String) {}
}
