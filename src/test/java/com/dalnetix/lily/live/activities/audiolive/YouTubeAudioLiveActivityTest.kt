package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import app.context.FlowUtils
import app.live.audio.YouTubeChatListUpdater
import app.live.audio.YouTubeChatMessageHandler
import app.live.audio.YouTubeChatSizeWatcher
import app.live.audio.YouTubeLiveCreateLambda
import app.live.audio.YouTubeViewerCountUpdater
import android.widget.TextView
import app.accountlink.YouTubeViewModel
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.http.LowLevelHttpResponse
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.LiveChatMessageAuthorDetails
import com.google.api.services.youtube.model.LiveChatMessageSnippet
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Audio-only live on YouTube: a broadcast is created first, the stream goes to its ingest, its end asks for a new one. */
@RunWith(RobolectricTestRunner::class)
class YouTubeAudioLiveActivityTest {
    @Test
    fun theCreatedBroadcastIsStreamedToAndItsEndAsksForANewOne() {
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
        assertNull(screen.streamSession)

        val event = YouTubeEventData("b42", "chat42", "rtmp://a.rtmp.youtube.com/live2/", "key-42")
        runBlocking { YouTubeLiveCreateLambda(screen, "Night talk")(DataResult.Success(event)) }
        assertEquals("Night talk", screen.liveTitle)
        assertNotNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("rtmp://a.rtmp.youtube.com/live2/key-42", screen.streamConfig)
        assertNotNull(screen.streamSession)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.streamData)
        assertNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))
        assertEquals(screen.getString(R.string.create_live), binding.btnGoLive.text.toString())
    }

    /** The privacy picked earlier comes back with the screen, and the broadcast is created with it. */
    @Test
    fun thePrivacyPickedEarlierIsTheOneCreated() {
        Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get().binding.spPrivacy.selectItemByIndex(2)
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        assertEquals(2, screen.binding.spPrivacy.selectedIndex)
        assertEquals("private", screen.privacyStatus)
        screen.binding.spPrivacy.selectItemByIndex(0)
    }

    /** The running live's chat refresh and viewer count: while the chat is hidden more messages show the unread dot; shown, they fill the list. */
    @Test
    fun theChatRefreshMarksNewMessagesWhileHiddenAndListsThemWhenShown() {
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        fun message(id: String, text: String) = LiveChatMessage().setId(id)
            .setSnippet(LiveChatMessageSnippet().setType("textMessageEvent").setDisplayMessage(text).setPublishedAt(DateTime(0L)))
            .setAuthorDetails(LiveChatMessageAuthorDetails().setDisplayName("viewer").setChannelId("c1"))
        @Suppress("UNCHECKED_CAST")
        val hidden = YouTubeChatSizeWatcher(screen, null) as suspend (Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val shown = YouTubeChatListUpdater(screen, null) as suspend (Any?) -> Any?
        val answer = DataResult.Success(listOf(message("m1", "hi"), message("m2", "hello")))

        runBlocking { hidden(answer) }
        assertEquals(2, screen.chatCount)
        assertEquals(View.VISIBLE, screen.binding.viewChatUnreadDot.visibility)

        runBlocking { shown(answer) }
        assertEquals(listOf("hi", "hello"), screen.chatAdapter!!.itemsList.map { it.message })
        runBlocking { shown(DataResult.Success(listOf(message("m2", "hello")))) }
        assertEquals(listOf("m2"), screen.chatAdapter!!.itemsList.map { it.messageId })

        // The first row of a viewer's message bans its author: with no YouTube client yet the ban's error is told.
        screen.streamData = YouTubeEventData("b42", "chat42")
        screen.onChatMessageSent(screen.chatAdapter!!.itemsList[0])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("YouTube not initialized", ShadowToast.getTextOfLatestToast())
        // With a client the ban (fetchChatBan) is an hour's ban of the author in this chat; its answer is told.
        val sent = mutableListOf<String>()
        val youTube = YouTube.Builder(object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : MockLowLevelHttpRequest(url) {
                override fun execute(): LowLevelHttpResponse {
                    sent += url + " " + contentAsString
                    return MockLowLevelHttpResponse().setContentType("application/json")
                        .setContent("""{"snippet":{"bannedUserDetails":{"displayName":"viewer"}}}""")
                }
            }
        }, GsonFactory.getDefaultInstance(), null).build()
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }.set(screen.chatViewModel(), youTube)
        screen.onChatMessageSent(screen.chatAdapter!!.itemsList[0])
        for (i in 0 until 500) { shadowOf(Looper.getMainLooper()).idle(); if (sent.isNotEmpty() && ShadowToast.getTextOfLatestToast() != "YouTube not initialized") break; Thread.sleep(20) }
        assertEquals(true, sent.single().contains("liveChat/bans") && sent.single().contains("\"temporary\"") && sent.single().contains("3600"))
        assertEquals("viewer " + screen.getString(R.string.banned_message), ShadowToast.getTextOfLatestToast())

        // The viewer-count poll's answer is kept and shown in the host header.
        @Suppress("UNCHECKED_CAST")
        runBlocking { (YouTubeViewerCountUpdater(screen, null) as suspend (Any?) -> Any?)(DataResult.Success(17)) }
        assertEquals(17, screen.viewerCount)
        assertEquals("17", (screen.binding.hostInfo.tvViewCount as TextView).text.toString())
    }

    @Test
    fun aSentChatMessageJoinsTheChatAndAFailureAddsNothing() {
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        val sent = LiveChatModel("me", null, "hello", "YOUTUBE_SERVER").apply { isChatOwner = true }
        runBlocking { FlowUtils.collectFlow(flowOf(DataResult.Success(sent), DataResult.Error("x")), YouTubeChatMessageHandler(screen, null)) }
        assertEquals(listOf("hello"), screen.chatAdapter!!.itemsList.map { it.message })
    }

    /** A channel signed in through the browser whose saved sign-in is gone: the screen opens signed out instead of failing. */
    @Test
    fun aChannelWithoutItsSavedSignInOpensTheScreenSignedOut() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application
        app.component.sessionStore.get().streamerUser = com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "Channel", IS_PERSONAL = false)
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        assertEquals(false, screen.chatViewModel().isLoggedIn())
    }
}
