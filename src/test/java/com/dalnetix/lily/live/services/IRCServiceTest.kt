package com.dalnetix.lily.live.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older file-stream screen's Twitch chat service: the screen's text goes to the channel, the channel's to the screen. */
@RunWith(RobolectricTestRunner::class)
class IRCServiceTest {

    @Test
    fun theScreensTextIsSaidInTheChannelAndTheChannelsMessagesAreBroadcast() {
        val app = RuntimeEnvironment.getApplication() as Application
        app.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "Streamer", CLIENT_ID = "42", ACCOUNT_ID = "Streamer")
        val controller = Robolectric.buildService(IRCService::class.java).create()
        val service = controller.get()
        val client = ChatService()
        service.chatService = client

        Messenger(service.onBind(Intent(app, IRCService::class.java))).send(Message.obtain(null, 1, "hello"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("PRIVMSG #streamer :hello"), client.outputQueue.items.toList())

        val received = mutableListOf<String?>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getStringExtra(IRCService.EXTRA_USER_NAME) + ": " + intent.getStringExtra(IRCService.EXTRA_MESSAGE)
            }
        }, IntentFilter(IRCService.ACTION_RECEIVE_MESSAGE))
        service.onChatMessage(LiveChatModel().apply { userName = "viewer"; message = "hi" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("viewer: hi"), received)
        controller.destroy()
    }
}
