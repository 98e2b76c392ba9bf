package com.dalnetix.lily.live.activities.videofile

import android.net.Uri
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.view.View
import app.binding.LivePlayerBinding
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.accountlink.YouTubeViewModel
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/** The video lives' chat rows: their menu deletes a message on the platform (the row goes) or bans its author. */
@RunWith(RobolectricTestRunner::class)
class VideoLiveChatModerationTest {
    private val original = HttpRequestExecutor.client
    private val requests = LinkedBlockingQueue<okhttp3.Request>()

    /** Helix, answered locally: no content, or a refusal for the message "bad". */
    @Before
    fun answerHelixLocally() {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests.add(chain.request())
            val refused = chain.request().url.queryParameter("message_id") == "bad"
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (refused) 403 else 204).message("m")
                .body("".toResponseBody(null)).build()
        }).build()
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Opens the menu of the chat's first row and taps [item] in it. */
    private fun tapMenu(list: View, item: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        (list as android.view.ViewGroup).getChildAt(0).findViewById<View>(R.id.ivOption)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        menu.findViewById<View>(item)!!.performClick()
    }

    @Test
    fun twitchsChatRowMenuDeletesTheMessageOnTwitchAndBansItsAuthor() {
        val app = RuntimeEnvironment.getApplication() as Application
        app.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "streamer")
        val twitch = Robolectric.buildActivity(TwitchVideoLiveActivity::class.java).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(twitch) }
        twitch.onStreamKey(DataResult.Success(com.dalnetix.lily.live.RtmpServer.key("live")))
        val list = (twitch.binding as LivePlayerBinding).fadingList
        twitch.liveViewModel.messageChannel.trySend(LiveChatModel("Viewer", null, "spam", "TWITCH_SERVER").apply { messageId = "m1"; userId = "u7" })
        idleUntil { twitch.chatAdapter.itemCount == 1 && list.childCount == 1 }

        tapMenu(list, R.id.tvBanUser)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("u7", requests.first { it.url.encodedPath == "/helix/moderation/bans" }.let { okio.Buffer().also { b -> it.body!!.writeTo(b) }.readUtf8() }
            .substringAfter("\"user_id\":\"").substringBefore("\""))
        assertEquals("Viewer " + app.getString(R.string.banned_message), ShadowToast.getTextOfLatestToast())

        tapMenu(list, R.id.tvDeleteMessage)
        idleUntil { twitch.chatAdapter.itemCount == 0 }
        val delete = requests.first { it.url.encodedPath == "/helix/moderation/chat" }
        assertEquals("DELETE", delete.method)
        assertEquals("m1", delete.url.queryParameter("message_id"))
        assertEquals(0, twitch.chatAdapter.itemCount)
    }

    /** YouTube's chat rows offer delete only: a delete YouTube confirms drops the row, a refused one keeps it and says why. */
    @Test
    fun youTubesChatRowMenuDeletesTheMessageOnYouTube() {
        val youTube = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val client = YouTube.Builder(object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest {
                calls += "$method $url"
                val refused = url.contains("id=bad")
                return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setStatusCode(if (refused) 403 else 204)
                    .setContentType("application/json").setContent(if (refused) """{"error":{"code":403,"message":"forbidden"}}""" else ""))
            }
        }, GsonFactory.getDefaultInstance(), null).build()
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }.set(youTube.viewModel, client)
        val list = (youTube.binding as LivePlayerBinding).fadingList
        list.visibility = View.VISIBLE
        youTube.showChatMessages(listOf(LiveChatModel("Ann", null, "spam", "YOUTUBE_SERVER").apply { messageId = "m1" }))
        idleUntil { list.childCount == 1 }

        tapMenu(list, R.id.tvDeleteMessage)
        idleUntil { youTube.chatAdapter.itemCount == 0 }
        assertEquals(0, youTube.chatAdapter.itemCount)
        assertTrue(calls.single().startsWith("DELETE") && calls.single().contains("liveChat/messages?id=m1"))

        youTube.showChatMessages(listOf(LiveChatModel("Bo", null, "fine", "YOUTUBE_SERVER").apply { messageId = "bad" }))
        idleUntil { list.childCount == 1 }
        tapMenu(list, R.id.tvDeleteMessage)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(1, youTube.chatAdapter.itemCount)
    }
}
