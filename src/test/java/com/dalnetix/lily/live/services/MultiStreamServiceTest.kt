package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.ads.callbacks.TaskHandler
import rtmp.preset.DestinationStore
import rtmp.preset.MemoryPreferences
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultiStreamServiceTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    /** A granted capture of a multistream to the signed-out Twitch account and to [rtmpUrl], the saved RTMP server (none if null). */
    private fun start(rtmpUrl: String?, twitch: Boolean = true): MultiStreamService {
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiStreamService::class.java)
            .putExtra("SERVER", "MULTI_SERVER")
            .putExtra("twitch_enabled", twitch)
            .putExtra("custom_rtmp_enabled", true)
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()))
        val controller = Robolectric.buildService(MultiStreamService::class.java, intent).create()
        val store = DestinationStore(MemoryPreferences(), true)
        if (rtmpUrl != null) {
            store.saveDestination(RtmpDestination("custom", rtmpUrl, com.dalnetix.lily.live.RtmpServer.key("multi"), StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
            store.setActiveDestination("custom")
        }
        controller.get().taskHandler = TaskHandler(RuntimeEnvironment.getApplication() as Application, store)
        val service = controller.startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The title and description form shows over the game; its OK makes the destinations ready.
        assertTrue(service.binding.root.isAttachedToWindow)
        service.binding.edtTitle.setText("Game night")
        service.binding.btnOk.performClick()
        // The destinations answer on the IO threads; the main looper takes their answers.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (service.isLive) return service
            Thread.sleep(20)
        }
        return service
    }

    @Test
    fun theLiveGoesOutToTheDestinationsThatAnsweredAndTellsOfTheOthers() {
        // The answers go through the first commit's MultiStreamSuspendLambda kind 0 (its messages, then onStreamsConnected).
        val service = start("rtmp://live.example.com/app")
        assertTrue(service.isLive)
        assertEquals("live.example.com", service.multiStreamData?.rtmpData?.host)
        assertNull(service.multiStreamData?.twitchStreamKey)
        assertEquals("Connect Twitch failed", ShadowToast.getTextOfLatestToast())
        // The viewer count is polled while the live is on the air (Style), and no longer after it.
        assertTrue(service.statsJob!!.isActive)
        service.stopConnection()
        assertFalse(service.isLive)
        assertNull(service.statsJob)

        // With no destination ready the live stays off the air.
        val none = start(null)
        assertFalse(none.isLive)
        assertNull(none.multiStreamData)
    }

    /** With only the RTMP server chosen and none saved, no destination is asked: the bubble's loading ends at once. */
    @Test
    fun noDestinationToAskEndsTheLoading() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val service = start(null, twitch = false)
        assertEquals(android.view.View.GONE, service.bubble!!.findViewById<android.view.View>(com.dalnetix.lily.live.R.id.progressBar)!!.visibility)
        assertFalse(service.isLive)
    }

    /** The live's end (observeMultiStreamStats): the YouTube broadcast is completed and its video's details read, then the end window. */
    @Test
    fun theEndCompletesTheYouTubeBroadcastAndShowsTheEndWindow() {
        val service = start("rtmp://live.example.com/app")
        val calls = java.util.concurrent.LinkedBlockingQueue<String>()
        val transport = object : com.google.api.client.testing.http.MockHttpTransport() {
            override fun buildRequest(method: String, url: String): com.google.api.client.testing.http.MockLowLevelHttpRequest {
                calls.add(method + " " + url.substringAfter("/youtube/v3/"))
                return com.google.api.client.testing.http.MockLowLevelHttpRequest(url).setResponse(
                    com.google.api.client.testing.http.MockLowLevelHttpResponse().setContentType("application/json").setContent(
                        if (method == "POST") "{\"id\":\"b1\"}" else "{\"items\":[{\"id\":\"b1\",\"snippet\":{\"title\":\"Game night\"}}]}"))
            }
        }
        service.youTube = com.google.api.services.youtube.YouTube.Builder(transport,
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), null).build()
        service.multiStreamData = service.multiStreamData!!.copy(youTubeEventData = com.dalnetix.lily.live.model.YouTubeEventData("b1", "chat1"))
        service.stopConnection()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (calls.size >= 2) return@repeat
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(calls.poll()!!.startsWith("POST liveBroadcasts/transition?broadcastStatus=complete&id=b1"))
        assertTrue(calls.poll()!!.startsWith("GET videos?"))
        assertTrue(service.endStreamBinding!!.root.isAttachedToWindow)
    }

    @Test
    fun theDashboardsDeleteOfATwitchMessageDeletesItOnTwitchThenTakesItOffTheList() {
        val original = app.network.okhttp.HttpRequestExecutor.client
        val paths = java.util.concurrent.LinkedBlockingQueue<String>()
        app.network.okhttp.HttpRequestExecutor.client = okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
            paths.add(chain.request().url.encodedPath + "?" + chain.request().url.queryParameter("message_id"))
            okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(204).message("m")
                .body(okhttp3.ResponseBody.Companion.run { "".toResponseBody(null) }).build()
        }.build()
        try {
            val service = Robolectric.buildService(MultiStreamService::class.java).create().get()
            val message = com.dalnetix.lily.live.model.LiveChatModel().apply { messageId = "m1"; server = "TWITCH_SERVER" }
            service.chatMessages.value = listOf(message)
            service.deleteMessage(message)
            repeat(50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (service.chatMessages.value.isEmpty()) return@repeat
                Thread.sleep(20)
            }
            assertEquals("/helix/moderation/chat?m1", paths.poll())
            assertTrue(service.chatMessages.value.isEmpty())
        } finally {
            app.network.okhttp.HttpRequestExecutor.client = original
        }
    }

    /** On the air with a YouTube broadcast, its chat is polled onto the dashboard and the dashboard's message goes to it (StreamChatSearchContinuation kinds 0 and 2; the send's answer through eventChannel and MultiStreamCollector). */
    @Test
    fun theYouTubeDestinationsChatIsListedAndTakesTheDashboardsMessages() {
        val service = start("rtmp://live.example.com/app")
        fun row(id: String, text: String) = """{"id":"$id","snippet":{"type":"textMessageEvent","displayMessage":"$text",""" +
            """"publishedAt":"2026-12-13T10:00:00Z"},"authorDetails":{"displayName":"Ann","channelId":"c1"}}"""
        val transport = object : com.google.api.client.testing.http.MockHttpTransport() {
            override fun buildRequest(method: String, url: String) = com.google.api.client.testing.http.MockLowLevelHttpRequest(url)
                .setResponse(com.google.api.client.testing.http.MockLowLevelHttpResponse().setContentType("application/json")
                    .setContent(if (method == "POST") row("m2", "hello") else """{"pollingIntervalMillis":0,"items":[${row("m1", "hi")}]}"""))
        }
        service.youTube = com.google.api.services.youtube.YouTube.Builder(transport,
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), null).build()
        service.multiStreamData = service.multiStreamData!!.copy(youTubeEventData = com.dalnetix.lily.live.model.YouTubeEventData("b1", "chat1"))
        service.startConnection()
        fun waitFor(done: () -> Boolean) = repeat(60) {
            if (done()) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        waitFor { service.chatMessages.value.isNotEmpty() }
        assertEquals(listOf("m1"), service.chatMessages.value.map { it.messageId })

        service.sendChatMessage("hello")
        waitFor { service.chatMessages.value.size > 1 }
        assertEquals("hello", service.chatMessages.value.last().message)
        assertTrue(service.chatMessages.value.last().isChatOwner)
        service.stopConnection()
        assertNull(service.chatJob)
        assertNull(service.collectorJob)
    }
}
