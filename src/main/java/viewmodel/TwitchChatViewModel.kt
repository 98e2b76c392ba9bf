package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import app.live.stream.TwitchAuthManager
import app.live.stream.TwitchChatSender
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import provider.ComponentProvider2

/**
 * The Twitch audio live screen's view model over the signed-in Twitch account (the holder's bot role): the channel's
 * stream key, the chat it reads ([connection], into [messageChannel]) and sends to, and chat moderation.
 */
class TwitchChatViewModel(application: Application) : AndroidViewModel(application) {
    private val component get() = ComponentProvider2.get(getApplication()) as AppComponent2

    val twitch: TwitchAuthManager by lazy { TwitchAuthManager(component.sessionStore.get(), component.adSession.get()) }

    /** The stream key the channel gave for the current live. */
    var streamKey: String? = null
        private set

    fun setStreamKey(key: String?) {
        streamKey = key
    }

    fun getUser(): UserModel? = component.sessionStore.get().botUser

    /** The channel's stream key (Helix `streams/key`), asked anew on each collection: Success with the key, else Error. */
    val chatFlow: Flow<DataResult<*>> = flow { emit(TwitchCameraLiveActivity.fetchStreamKey(twitch)) }.flowOn(Dispatchers.IO)

    /** The chat messages the connection receives, in order. */
    val messageChannel = Channel<LiveChatModel>(Channel.UNLIMITED)

    val connection = Connection()

    /** Sends [message] to the channel's chat (Helix `chat/messages`); the answer is not awaited. */
    fun sendMessage(message: String) {
        val sender = TwitchChatSender(twitch, message)
        viewModelScope.launch(Dispatchers.IO) {
            flow<DataResult<Boolean>> { with(sender) { this@flow.invoke() } }.collect {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun banUser(userId: String?): Flow<DataResult<*>> = (twitch.banUser(userId.orEmpty()) as Flow<DataResult<*>>).flowOn(Dispatchers.IO)

    @Suppress("UNCHECKED_CAST")
    fun deleteMessage(messageId: String?): Flow<DataResult<Int?>> =
        (twitch.deleteMessage(messageId.orEmpty()) as Flow<DataResult<Int?>>).flowOn(Dispatchers.IO)

    override fun onCleared() {
        connection.close()
    }

    /**
     * The channel's chat over Twitch's IRC WebSocket; each chat message goes to [messageChannel]. (The services' IRC
     * client, services.ChatService under P5's app.live.stream.ChatSessionManager, is not in the build; when it comes
     * in, this connection should hand on to it.)
     */
    inner class Connection {
        private var socket: WebSocket? = null

        /** Closes the chat if open and joins the signed-in channel's chat again; without a signed-in account nothing opens. */
        fun reconnect() {
            close()
            val token = twitch.getAccessToken() ?: return
            val login = getUser()?.loginName ?: return
            val request = Request.Builder().url("wss://irc-ws.chat.twitch.tv:443").build()
            socket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                    webSocket.send("CAP REQ :twitch.tv/tags")
                    webSocket.send("PASS oauth:$token")
                    webSocket.send("NICK $login")
                    webSocket.send("JOIN #$login")
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    for (line in text.split("\r\n")) {
                        if (line.startsWith("PING")) webSocket.send("PONG" + line.removePrefix("PING"))
                        else parseChatLine(line)?.let { messageChannel.trySend(it) }
                    }
                }
            })
        }

        fun close() {
            socket?.close(1000, null)
            socket = null
        }
    }

    companion object {
        /**
         * A chat line (`@tags :nick!nick@host PRIVMSG #channel :text`) as a message with its author's name, id and
         * colour and the message's id; any other line is null.
         */
        fun parseChatLine(line: String): LiveChatModel? {
            val marker = line.indexOf(" PRIVMSG #")
            if (marker < 0) return null
            val textStart = line.indexOf(" :", marker)
            if (textStart < 0) return null
            val tags = if (line.startsWith("@")) {
                line.substring(1, line.indexOf(' ')).split(';').associate { it.substringBefore('=') to it.substringAfter('=', "") }
            } else emptyMap()
            val prefix = line.substring(0, marker).substringAfterLast(" :").removePrefix(":")
            return LiveChatModel().apply {
                userName = tags["display-name"]?.takeIf { it.isNotEmpty() } ?: prefix.substringBefore('!')
                userId = tags["user-id"]
                messageId = tags["id"]
                userChatColor = tags["color"].orEmpty()
                message = line.substring(textStart + 2)
                server = "TWITCH_SERVER"
                time = System.currentTimeMillis()
            }
        }
    }
}
