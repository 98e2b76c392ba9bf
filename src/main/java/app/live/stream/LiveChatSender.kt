package app.live.stream

import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert

/**
 * What a live's chat connection tells its service and asks of it (services.ServiceAdapter's chat
 * roles, over the multistream and Twitch services): the connection dropped, an alert (follow, bits...)
 * came in, a message is to be said in the chat.
 */
interface LiveChatSender {
    fun onDisconnect(reason: String)

    suspend fun onAlert(alert: StreamAlert)

    suspend fun sendChatMessage(chatModel: LiveChatModel)
}
