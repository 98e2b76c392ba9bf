/*
 * Pairs a text frame with its OkHttp web socket; the hash code and the string form both combine
 * the socket and the text.
 */
package app.live.events

import okhttp3.internal.ws.RealWebSocket

data class TextSocketMessage(val text: String, override val socket: RealWebSocket) : SocketMessage {
    override fun hashCode(): Int = socket.hashCode() * 31 + text.hashCode()

    override fun toString(): String = "Text(socket=$socket, text=$text)"
}
