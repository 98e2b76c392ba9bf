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
import com.dalnetix.lily.live.services.ChatService
import com.dalnetix.lily.live.services.LiveChatListener
import com.dalnetix.lily.live.services.TwitchService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import provider.ComponentProvider2
import java.io.IOException
import kotlin.concurrent.thread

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

    /** The live stream's viewer count (Helix `streams`), asked anew on each collection. */
    fun refreshStreamInfo(): Flow<DataResult<*>> = flow { emit(TwitchCameraLiveActivity.fetchViewerCount(twitch)) }.flowOn(Dispatchers.IO)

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
     * The channel's chat through the services' IRC client ([ChatService]), joined as the live service joins it; each
     * chat message goes to [sink] ([messageChannel] unless another is given: the camera screen's ChatRepository's).
     */
    inner class Connection(private val sink: Channel<LiveChatModel> = messageChannel) : LiveChatListener {
        private var client: ChatService? = null

        /** Closes the chat if open and joins the signed-in channel's chat again; without a signed-in account nothing opens. */
        fun reconnect() {
            close()
            val token = twitch.getAccessToken() ?: return
            val login = getUser()?.loginName ?: return
            val chat = ChatService(this, login)
            // A set chat server ("host:port") is a plain IRC server instead of Twitch's TLS one, as for the live service.
            val other = twitch.saveAccountManager.sharedPreferencesImp.prefs.getString(TwitchService.KEY_CHAT_SERVER, null)
            val port = other?.substringAfterLast(':')?.toIntOrNull() ?: TwitchService.CHAT_PORT
            if (other != null) {
                chat.server = other.substringBeforeLast(':')
                chat.useSsl = false
            }
            client = chat
            thread(isDaemon = true) {
                try {
                    chat.connect(port, "oauth:$token")
                } catch (_: IOException) {
                    // no chat this time; the live goes on
                }
            }
        }

        /** Leaves the chat; the client's goodbye goes out off the calling thread. */
        fun close() {
            val chat = client ?: return
            client = null
            thread(isDaemon = true) { chat.disconnect() }
        }

        override fun onChatMessage(liveChatModel: LiveChatModel) {
            sink.trySend(liveChatModel)
        }
    }
}
