package com.dalnetix.lily.live.services

import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The Twitch chat of the older file-stream screen (TwitchMp4Activity starts and binds it): joins the
 * signed-in account's channel over IRC (PeriodicTask kind 2, on a thread of its own, as connecting
 * blocks), says in the channel what the screen sends through the Messenger (what 1, the text in obj),
 * and hands each message said there to the screen as a [ACTION_RECEIVE_MESSAGE] broadcast.
 */
class IRCService : BaseServiceWrapper(), LiveChatListener {

    /** The chat client once PeriodicTask has made it. */
    @JvmField
    var chatService: ChatService? = null

    /** The screen's messages: what 1 says obj's text in the channel; without a client it is dropped. */
    private val messenger = Messenger(Handler(Looper.getMainLooper()) { msg ->
        val client = chatService
        if (msg.what == 1 && client != null) {
            client.outputQueue.add("PRIVMSG #" + login() + " :" + msg.obj as String)
        }
        msg.what == 1
    })

    /** The login of the signed-in Twitch account (its channel), lower case; null while none is signed in. */
    fun login(): String? {
        val user = (application as Application).component.sessionStore.get().botUser
        return (user?.loginName ?: user?.userName)?.lowercase()
    }

    override fun onCreate() {
        super.onCreate()
        Thread(PeriodicTask(this, 2), "IRCService").start()
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return messenger.binder
    }

    override fun onChatMessage(liveChatModel: LiveChatModel) {
        sendBroadcast(
            Intent(ACTION_RECEIVE_MESSAGE).setPackage(packageName)
                .putExtra(EXTRA_USER_NAME, liveChatModel.userName)
                .putExtra(EXTRA_MESSAGE, liveChatModel.message)
        )
    }

    override fun onDestroy() {
        chatService?.disconnect()
        chatService = null
        super.onDestroy()
    }

    companion object {
        /** The broadcast the screen's receiver takes each chat message from. */
        const val ACTION_RECEIVE_MESSAGE = "RECEIVE_MESSAGE_ACTION"
        const val EXTRA_USER_NAME = "user_name"
        const val EXTRA_MESSAGE = "message"
    }
}
