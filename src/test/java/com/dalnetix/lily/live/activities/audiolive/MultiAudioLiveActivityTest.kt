package com.dalnetix.lily.live.activities.audiolive

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.context.FlowUtils
import app.live.audio.collectAudioStreams
import app.live.audio.MultiAudioChatUpdater
import app.live.audio.MultiLiveUpdater
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.ViewCountMultiData
import kotlinx.coroutines.runBlocking
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.YouTubeEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus
import java.time.Duration

/** Audio multistream: opened for the ticked platforms, it streams to every destination that connected. */
@RunWith(RobolectricTestRunner::class)
class MultiAudioLiveActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] (the answers come from the IO dispatcher), for at most 2 s. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** Waits until [screen]'s live runs (on the tests' RTMP server), or failed. */
    private fun awaitLive(screen: MultiAudioLiveActivity) =
        RtmpServer.awaitCondition { screen.streamSession?.status?.state.let { it == null || it == 3 || it == 0 } }

    @Test
    fun streamsToTheConnectedPlatformsAndTellsTheOneThatDidNot() {
        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        MultiAudioLiveActivity.start(tab, true, true, true, false)
        val intent = shadowOf(tab).nextStartedActivity
        val screen = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, screen.binding.hostInfo.layoutViewerTwitch.visibility)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        // The platforms' answers are sorted into the stream data as the screen sorts them; a refusal's message is told.
        val (k1, tw) = RtmpServer.key("k1") to RtmpServer.key("tw")
        val answers = arrayOf<Any?>(DataResult.Success(YouTubeEventData("b1", null, "rtmp://yt/live2", k1)),
            DataResult.Error("Facebook refused"), DataResult.Success(tw), null)
        screen.lifecycleScope.launch { collectAudioStreams(screen, FlowCollector { screen.streamData = it as MultiStreamData }, answers) }
        idle()
        assertTrue(ShadowToast.showedToast("Facebook refused"))
        screen.binding.btnGoLive.performClick()
        awaitLive(screen)
        assertTrue(ShadowToast.showedToast("Connect Facebook failed"))
        assertEquals(listOf("rtmp://yt/live2/$k1", "rtmps://live.twitch.tv:443/app/$tw"), screen.streamSession!!.config)
        assertTrue(RtmpServer.publishing(k1) && RtmpServer.publishing(tw))
        assertEquals(View.VISIBLE, screen.binding.ivEndLive.visibility)

        // The stream's end ends the platforms' broadcasts and drops its destinations: the next press asks them again.
        screen.handleStreamEvent(StreamStatus(0, null))
        idleUntil { screen.streamData == null }
        assertNull(screen.streamData)
        assertTrue(screen.binding.btnGoLive.isEnabled)

        val none = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, intent).setup().get()
        none.streamData = MultiStreamData(null, null, null, null)
        none.startStreaming()
        idle()
        assertNull(none.streamSession)
        assertTrue(none.binding.btnGoLive.isEnabled)
    }

    @Test
    fun liveItShowsTheTwitchChatWhoseRowsActOnTheirPlatformAndTheCountsOfEach() {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MultiAudioLiveActivity::class.java)
            .putExtra("twitch_enabled", true)
        val screen = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, intent).setup().get()
        screen.streamData = MultiStreamData(null, null, RtmpServer.key("tw"), null)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.binding.btnGoLive.performClick()
        awaitLive(screen)
        assertEquals(View.VISIBLE, screen.binding.ivEndLive.visibility)

        val message = LiveChatModel().apply { userName = "ann"; message = "hi"; messageId = "m1"; server = "TWITCH_SERVER" }
        screen.twitchViewModel.messageChannel.trySend(message)
        idle()
        assertEquals(listOf("hi"), screen.chatAdapter!!.itemsList.map { it.message })

        // Its ban row asks Twitch, which (no account here) answers with an error the screen tells.
        screen.onChatMessageSent(message)
        idleUntil { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())

        // A poll round's counts: each platform's and their sum (-1: Facebook gave none).
        runBlocking { (MultiLiveUpdater(screen, null, 1) as suspend (Any?) -> Any?)(ViewCountMultiData(3, -1, 4)) }
        assertEquals("4", screen.binding.hostInfo.txtViewerTwitch.text.toString())
        assertEquals("7", (screen.binding.hostInfo.tvViewCount as TextView).text.toString())
    }

    @Test
    fun theSentCopiesOfAChatMessageJoinTheChat() {
        val screen = Robolectric.buildActivity(MultiAudioLiveActivity::class.java).setup().get()
        // Without a signed-in channel YouTube does not take it: nothing joins the chat.
        screen.streamData = MultiStreamData(YouTubeEventData("b1", "c1"), null, null, null)
        screen.sendChatMessage("hello")
        idle()
        assertEquals(0, screen.chatAdapter!!.itemsList.size)

        val sent = LiveChatModel("me", null, "hello", "YOUTUBE_SERVER").apply { messageId = "y1" }
        runBlocking { FlowUtils.collectFlow(flowOf(DataResult.Success(sent), DataResult.Error("x")), MultiAudioChatUpdater(screen, null)) }
        assertEquals(listOf("y1"), screen.chatAdapter!!.itemsList.map { it.messageId })
    }

    /** With Twitch on, a chat message goes to the Twitch channel and its copy joins the chat as the host's (LiveSuspendTask kind 5). */
    @Test
    fun aMessageSentWithTwitchOnJoinsTheChatAsTheHostsTwitchCopy() {
        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        MultiAudioLiveActivity.start(tab, false, false, true, false)
        val screen = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()

        screen.sendChatMessage("hello")
        idle()

        val copy = screen.chatAdapter!!.itemsList.single()
        assertEquals("hello", copy.message)
        assertEquals("TWITCH_SERVER", copy.server)
        assertTrue(copy.isChatOwner)
    }
}
