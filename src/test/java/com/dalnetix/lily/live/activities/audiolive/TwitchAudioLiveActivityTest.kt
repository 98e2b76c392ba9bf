package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import app.context.FlowUtils
import app.live.audio.TwitchChannelLoader
import app.live.audio.TwitchProfileLoader
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import com.dalnetix.lily.live.R
import org.robolectric.shadows.ShadowToast
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.TwitchService
import kotlinx.coroutines.withTimeout
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import java.time.Duration

/** Audio-only live on Twitch: the go-live button asks the channel's stream key; the key starts the stream and its chat. */
@RunWith(RobolectricTestRunner::class)
class TwitchAudioLiveActivityTest {
    private fun open() = Robolectric.buildActivity(TwitchAudioLiveActivity::class.java).setup().get()

    @Test
    fun openingAsksTheChannelsKeyWhileTheButtonWaitsAndKeepsKeyAndChannel() {
        val screen = open()
        // No Twitch account here: the answer is an error, and the button comes back.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.binding.btnGoLive.isEnabled) return@repeat
            Thread.sleep(20)
        }
        assertTrue(screen.binding.btnGoLive.isEnabled)
        assertNull(screen.streamData)

        runBlocking { FlowUtils.collectFlow(flowOf(DataResult.Success("key_9")), TwitchProfileLoader(screen, "chan", null)) }
        assertEquals("key_9", screen.chatViewModel().streamKey)
        assertEquals("chan", screen.sceneState.channel)
    }

    @Test
    fun goLiveWithoutATwitchAccountTellsSoAndGivesTheButtonBack() {
        val screen = open()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.binding.btnGoLive.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals("Twitch not logged in", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.binding.btnGoLive.isEnabled)
        assertNull(screen.streamSession)
    }

    @Test
    fun theKeyStreamsToTwitchShowsItsChatAndEndingBringsTheReadyStateBack() {
        val screen = open()
        val binding = screen.binding
        val key = RtmpServer.key("live_1")
        runBlocking { FlowUtils.collectFlow(flowOf(DataResult.Success(key)), TwitchChannelLoader(screen, null)) }
        RtmpServer.awaitCondition { screen.streamSession?.status?.state.let { it == null || it == 3 || it == 0 } }
        assertEquals("rtmps://live.twitch.tv:443/app/$key", screen.streamSession!!.config)
        assertTrue(RtmpServer.publishing(key))
        assertEquals(key, screen.chatViewModel().streamKey)
        assertEquals(View.VISIBLE, binding.ivEndLive.visibility)
        assertEquals(View.VISIBLE, binding.chatBox.visibility)
        assertEquals(View.GONE, binding.webChatBox.visibility)

        screen.chatViewModel().messageChannel.trySend(LiveChatModel().apply { userName = "ann"; message = "hi" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hi"), screen.chatAdapter!!.itemsList.map { it.message })
        // A tap on the message opens its menu: delete, and ban (the author is not the host).
        binding.chatBox.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val menu = shadowOf(screen.application).latestPopupWindow.contentView
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tvDeleteMessage)!!.visibility)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tvBanUser)!!.visibility)
        // The host's own message offers no ban.
        screen.addChatMessage(LiveChatModel().apply { isChatOwner = true; message = "mine" })
        shadowOf(Looper.getMainLooper()).idle()
        binding.chatBox.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.GONE, shadowOf(screen.application).latestPopupWindow.contentView.findViewById<View>(R.id.tvBanUser)!!.visibility)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertEquals(View.GONE, binding.ivEndLive.visibility)
    }

    @Test
    fun theChannelsChatIsJoinedWithTheAccountsTokenThroughTheServicesIrcClient() {
        val model = open().chatViewModel()
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val received = LinkedBlockingQueue<String>()
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val input = BufferedReader(InputStreamReader(socket.getInputStream()))
                while (true) {
                    val line = input.readLine() ?: break
                    received.add(line)
                    if (line.startsWith("JOIN")) {
                        socket.getOutputStream().write("@display-name=Ann;id=m-1 :ann!ann@host PRIVMSG #host :hello\r\n".toByteArray())
                    }
                }
            }
        }
        model.twitch.saveAccountManager.sharedPreferencesImp.prefs.edit().putString("KEY_TWITCH_ACCESS_TOKEN", "tok")
            .putString(TwitchService.KEY_CHAT_SERVER, "127.0.0.1:${server.localPort}").commit()
        model.twitch.saveAccountManager.botUser = UserModel().apply { loginName = "host" }
        model.connection.reconnect()
        val message = runBlocking { withTimeout(5_000) { model.messageChannel.receive() } }
        assertEquals(listOf("Ann", "m-1", "hello"), listOf(message.userName, message.messageId, message.message))
        assertTrue(received.containsAll(listOf("PASS oauth:tok", "JOIN #host")))
        model.connection.close()
    }
}
