package com.dalnetix.lily.live.services

import androidx.lifecycle.lifecycleScope
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/** The screen live to Twitch (SERVER TWITCH_SERVER); its chat comes and goes over Twitch's IRC. */
open class TwitchService : LiveStreamService(), LiveChatListener {
    override val platform: String
        get() = "twitch"

    /** The account's Twitch access token, once TwitchTokenCollector has it. */
    @JvmField
    var accessToken: String? = null

    /** The live goes out once the token is at hand; a failed token fetch retries the connection instead. */
    fun onTokenReceived() = startConnection()

    /** The account's Twitch API session (Helix), for the chat's moderation. */
    private val twitchAuth: TwitchAuthManager by lazy {
        val component = (application as Application).component
        TwitchAuthManager(component.sessionStore.get(), component.adSession.get())
    }

    fun getAuthManager(): TwitchAuthManager = twitchAuth

    /**
     * The dashboard's delete: Twitch deletes the message in the channel's chat, and the list drops
     * it once Twitch confirms (ChatLookupWorker); a message without an id (the dashboard's own) is
     * only taken off the list.
     */
    override fun deleteMessage(message: LiveChatModel) {
        if (message.messageId.isNullOrEmpty()) {
            super.deleteMessage(message)
            return
        }
        lifecycleScope.launch { ChatLookupWorker(this@TwitchService, message).deleteMessage() }
    }

    /** The chat menu's ban: Twitch bans the message's author from the channel's chat (ChatLookupWorker). */
    override fun banUser(message: LiveChatModel) {
        lifecycleScope.launch { ChatLookupWorker(this@TwitchService, message).banUser() }
    }

    /** The live's chat client while the chat is connected or connecting. */
    @JvmField
    var chatService: ChatService? = null

    /** The loop that keeps the chat connected while the live runs. */
    private var chatWatch: Job? = null

    /** The loop that fetches the live's viewer count while live. */
    private var viewerCountJob: Job? = null

    override fun startStreaming() {
        super.startStreaming()
        if (isLive) {
            connectChat()
            startViewerCount()
            // The live goes to Twitch's ingest under the channel's stream key (Helix streams/key).
            lifecycleScope.launch {
                val key = withContext(Dispatchers.IO) { TwitchCameraLiveActivity.fetchStreamKey(getAuthManager()) }
                if (key is DataResult.Success<*>) publishLive(listOf("${PlatformServers.twitchIngest}/${key.value}")) else sendMessage((key as DataResult.Error).message.orEmpty())
            }
        }
    }

    /** Shows the live's viewer count (Helix streams) every 30 s while live, through TwitchViewerCountCollector. */
    fun startViewerCount() {
        viewerCountJob?.cancel()
        // The collector is Java's form of a suspend lambda (it takes the result and a continuation).
        @Suppress("UNCHECKED_CAST")
        val onCount = TwitchViewerCountCollector(this, null) as suspend (DataResult<*>) -> Unit
        viewerCountJob = lifecycleScope.launch {
            while (isActive && isLive) {
                delay(30_000L)
                onCount(withContext(Dispatchers.IO) { TwitchCameraLiveActivity.fetchViewerCount(getAuthManager()) })
            }
        }
    }

    override fun stopConnection() {
        viewerCountJob?.cancel()
        viewerCountJob = null
        chatWatch?.cancel()
        chatWatch = null
        chatService?.disconnect()
        chatService = null
        isChatSendEnabled = false
        super.stopConnection()
    }

    /**
     * Joins the chat of the account's channel with its token (the saved one when none was fetched):
     * the connected steps run as TwitchChatStartupLambda 1, a failed connect as 0.
     */
    fun connectChat() {
        val token = accessToken ?: settingsStore().prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null)
        val user = currentUser
        val login = (user?.loginName ?: user?.userName)?.lowercase()
        if (token.isNullOrEmpty() || login.isNullOrEmpty()) return
        val client = ChatService(this, login)
        // A set chat server ("host:port") is a plain IRC server instead of Twitch's TLS one.
        val other = settingsStore().prefs.getString(KEY_CHAT_SERVER, null)
        val port = other?.substringAfterLast(':')?.toIntOrNull() ?: CHAT_PORT
        if (other != null) {
            client.server = other.substringBeforeLast(':')
            client.useSsl = false
        }
        chatService = client
        lifecycleScope.launch(Dispatchers.IO) {
            val connected = try {
                client.connect(port, "oauth:$token")
                true
            } catch (_: IOException) {
                false
            }
            withContext(Dispatchers.Main) {
                CoroutineLauncher.launch(lifecycleScope, null, null, TwitchChatStartupLambda(this@TwitchService, null, if (connected) 1 else 0), 3)
            }
        }
    }

    /** The chat is connected: the dashboard may send to it. */
    fun onTwitchConnected() {
        isChatSendEnabled = true
        overlay().scheduleRefresh()
    }

    /** Keeps the chat connected while live: a dropped connection is joined again every 10 s. */
    fun startChatPolling() {
        chatWatch?.cancel()
        chatWatch = lifecycleScope.launch {
            while (isActive && isLive) {
                delay(10_000L)
                val client = chatService ?: break
                if (!client.isConnected()) {
                    isChatSendEnabled = false
                    connectChat()
                    break
                }
            }
        }
    }

    /** A failed chat connect: the user is told; the live goes on without chat. */
    fun showError(message: String) {
        sendMessage(message)
    }

    /** A message said in the chat (the client's reader thread): the dashboard lists it. */
    override fun onChatMessage(liveChatModel: LiveChatModel) {
        lifecycleScope.launch(Dispatchers.Main) {
            chatMessages.value += liveChatModel
            overlay().scheduleRefresh()
        }
    }

    /** Says text in the channel's chat (and lists it on the dashboard). */
    override fun sendChatMessage(text: String) {
        val client = chatService
        val channel = client?.name
        if (client != null && channel != null && client.isConnected()) {
            client.outputQueue.add("PRIVMSG #$channel :$text")
        }
        super.sendChatMessage(text)
    }

    override fun onDestroy() {
        chatService?.disconnect()
        chatService = null
        super.onDestroy()
    }

    companion object {
        /** Twitch's IRC over TLS. */
        const val CHAT_PORT = 6697

        /** A setting that points the chat at another, plain IRC server, "host:port" (a test's own). */
        const val KEY_CHAT_SERVER = "twitch_chat_server"
    }
}
