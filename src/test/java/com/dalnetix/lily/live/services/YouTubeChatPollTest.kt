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

    /**
     * Goes live on a new broadcast with chat "c2"; [asked] gets the YouTube calls of the streaming account's client,
     * which refuses the chat's polls with [pollStatus].
     */
    private fun goLive(asked: java.util.Queue<String>, pollStatus: Int = 200): QuotaYouTubeService {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sessionStore.get().streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "My Channel")
        val transport = object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): MockLowLevelHttpRequest {
                asked.add(url.substringAfter("/youtube/v3/"))
                val page = if ("liveChat/messages" !in url) "{}" else """{"pollingIntervalMillis":5000,"items":[{"id":"sc1",
                    "snippet":{"type":"superChatEvent","publishedAt":"2026-12-17T10:00:00Z","displayMessage":"Great stream",
                    "superChatDetails":{"amountDisplayString":"$5.00","tier":2,"userComment":"Great stream"}},
                    "authorDetails":{"displayName":"Fan","channelId":"UCfan"}}]}"""
                return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setStatusCode(if ("liveChat/messages" in url) pollStatus else 200).setContentType("application/json").setContent(page))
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
        return service
    }

    @Test
    fun thePollStartsAfter30sAndAFailedChatPageFallsBackToTheChatsPollsAndPaidMessages() {
        val asked = java.util.concurrent.LinkedBlockingQueue<String>()
        val service = goLive(asked)
        assertEquals(0L, service.liveChatClient.value.lastChatTime)

        // 30 s into the live the chat's stream is asked for; YouTube refuses it (the next ask waits a minute), so the
        // poll reads the chat's polls instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        repeat(100) {
            if (service.chatMessages.value.isNotEmpty()) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(service.liveChatClient.value.lastChatTime > 0L)
        assertTrue(asked.any { it.startsWith("liveChat/messages?") && "liveChatId=c2" in it })
        assertEquals("Fan", service.chatMessages.value.single().userName)
        assertEquals("$5.00", service.overlayController.currentAlert!!.amount)
        service.onDestroy()
    }

    /** After a refused poll a hidden chat waits the long retry delay; the chat window showing (YouTubeLazyProvider kind 4) ends the wait. */
    @Test
    fun theChatWindowShowingEndsTheHiddenChatsWaitForTheNextPoll() {
        val asked = java.util.concurrent.LinkedBlockingQueue<String>()
        val service = goLive(asked, 403)
        // The chat's polls asked so far, waiting up to 2 s for [count] of them (the fetch runs off the main thread).
        fun polls(count: Int): Int {
            var tries = 0
            while (asked.count { it.startsWith("liveChat/messages?") } < count && tries++ < 100) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return asked.count { it.startsWith("liveChat/messages?") }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, polls(1))
        // Hidden, the chat's next poll is minutes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertEquals(1, polls(2))
        // The chat window opens over the game: the wait ends and the chat is polled at once.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        service.settingsStore().prefs.edit().putString("chat_on_screen", app.dashboard.ChatMode.WINDOW.key).commit()
        service.applyChatMode()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(2, polls(2))
        service.onDestroy()
    }
}

/** The YouTube live whose new broadcast has chat "c2", whose chat stream YouTube refuses (its client is not made). */
class QuotaYouTubeService : YouTubeService() {
    override fun broadcastRequest(title: String, description: String, privacy: String, cover: java.io.File?): Flow<*> =
        flowOf(DataResult.Success(LiveBroadcast().setId("b2").setSnippet(LiveBroadcastSnippet().setLiveChatId("c2"))))

    override fun viewerCountRequest(broadcastId: String): Flow<*> = flowOf(DataResult.Success(3))

    override fun endRequest(broadcastId: String) {}
}
