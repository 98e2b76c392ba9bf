package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.model.LiveChatModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TwitchServiceChatTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    private val original = HttpRequestExecutor.client
    private val requests = LinkedBlockingQueue<okhttp3.Request>()

    /** Helix, answered locally: the stream's viewer count, or no content. */
    @org.junit.Before
    fun answerHelixLocally() {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests.add(chain.request())
            val streams = chain.request().url.encodedPath == "/helix/streams"
            val refused = chain.request().url.queryParameter("message_id") == "bad"
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (streams) 200 else if (refused) 403 else 204).message("m")
                .body((if (streams) """{"data":[{"viewer_count":7}]}""" else "").toResponseBody(null)).build()
        }).build()
    }

    @org.junit.After
    fun tearDownWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        HttpRequestExecutor.client = original
    }

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theLiveJoinsTheChannelsChatListsItsMessagesAndSaysTheDashboardsOnes() {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val received = LinkedBlockingQueue<String>()
        Thread {
            server.accept().use { socket ->
                val input = BufferedReader(InputStreamReader(socket.getInputStream()))
                val output = socket.getOutputStream()
                while (true) {
                    val line = input.readLine() ?: break
                    received.add(line)
                    if (line.startsWith("JOIN ")) {
                        output.write("@display-name=Viewer;id=m1 :viewer!viewer@tmi PRIVMSG #streamer :hello\r\n".toByteArray())
                        output.flush()
                    }
                }
            }
        }.apply { isDaemon = true }.start()

        val app = RuntimeEnvironment.getApplication()
        val store = (app as Application).component
        store.sharedPrefsStore.get().prefs.edit()
            .putString("KEY_TWITCH_ACCESS_TOKEN", "token")
            .putString(TwitchService.KEY_CHAT_SERVER, "127.0.0.1:${server.localPort}")
            .commit()
        store.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "streamer")

        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(app, TwitchService::class.java)
            .putExtra("SERVER", "TWITCH_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(TwitchService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        idleUntil { service.chatMessages.value.isNotEmpty() }

        assertTrue(service.isLive)
        assertTrue(service.isChatSendEnabled)
        assertEquals("PASS oauth:token", received.first { it.startsWith("PASS") })
        assertTrue(received.contains("JOIN #streamer"))
        val said = service.chatMessages.value.single()
        assertEquals("Viewer", said.userName)
        assertEquals("hello", said.message)

        service.sendChatMessage("hi all")
        val line = generateSequence { received.poll(5, TimeUnit.SECONDS) }.first { it.startsWith("PRIVMSG") }
        assertEquals("PRIVMSG #streamer :hi all", line)
        assertEquals("hi all", service.chatMessages.value.last().message)

        // The viewer count comes every 30 s while live.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        idleUntil { service.viewerCount == 7 }
        assertEquals(7, service.viewerCount)

        service.onDestroy()
        server.close()
    }

    @Test
    fun theDashboardsDeleteDeletesTheMessageOnTwitchAndDropsItOnceTwitchConfirms() {
        val app = RuntimeEnvironment.getApplication() as Application
        app.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "streamer")
        val service = Robolectric.buildService(TwitchService::class.java).create().get()
        val message = LiveChatModel("Viewer", null, "spam", "TWITCH_SERVER").apply { messageId = "m1" }
        service.chatMessages.value = listOf(message)

        service.deleteMessage(message)
        idleUntil { service.chatMessages.value.isEmpty() }

        assertTrue(service.chatMessages.value.isEmpty())
        val request = requests.poll()!!
        assertEquals("DELETE", request.method)
        assertEquals("/helix/moderation/chat", request.url.encodedPath)
        assertEquals("m1", request.url.queryParameter("message_id"))
        assertEquals("42", request.url.queryParameter("moderator_id"))

        // A delete Twitch refuses keeps the message and tells the user.
        val kept = LiveChatModel("Viewer", null, "fine", "TWITCH_SERVER").apply { messageId = "bad" }
        service.chatMessages.value = listOf(kept)
        service.deleteMessage(kept)
        idleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        assertTrue(org.robolectric.shadows.ShadowToast.getLatestToast() != null)
        assertEquals(listOf(kept), service.chatMessages.value)
        service.onDestroy()
    }

    @Test
    fun aDashboardChatRowsLongPressOpensItsMenuWhoseBanBansTheAuthorOnTwitch() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val application = RuntimeEnvironment.getApplication() as Application
        application.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "streamer")
        val service = Robolectric.buildService(TwitchService::class.java).create().get()
        service.chatMessages.value = listOf(LiveChatModel("Viewer", null, "spam", "TWITCH_SERVER").apply { messageId = "m1"; userId = "u7" })
        val dashboard = service.overlay()
        dashboard.show { app.dashboard.DashboardPanel(it as LiveBannerListener) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

        var row: android.view.View = find(dashboard.rootView, "spam", whole = false)!!
        while (!row.isLongClickable) row = row.parent as android.view.View
        row.performLongClick()
        val menu = shadowOf(application).latestPopupWindow.contentView
        assertTrue(find(menu, "Delete message") != null)
        (find(menu, "Ban user")!!.parent as android.view.View).performClick()
        idleUntil { requests.any { it.url.encodedPath == "/helix/moderation/bans" } }

        val ban = requests.first { it.url.encodedPath == "/helix/moderation/bans" }
        assertEquals("POST", ban.method)
        assertEquals("42", ban.url.queryParameter("moderator_id"))
        assertTrue(okio.Buffer().also { ban.body!!.writeTo(it) }.readUtf8().contains("\"user_id\":\"u7\""))
        service.onDestroy()
    }

    private fun find(view: android.view.View, text: String, whole: Boolean = true): android.view.View? = when {
        view is android.widget.TextView && (if (whole) view.text.toString() == text else view.text.contains(text)) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text, whole) }
        else -> null
    }
}
