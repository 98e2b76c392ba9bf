package app.live.events

import okhttp3.internal.ws.RealWebSocket

/** What the chat's event web socket hands on: a text frame it received, or that it dropped. */
sealed interface SocketMessage {
    val socket: RealWebSocket
}
