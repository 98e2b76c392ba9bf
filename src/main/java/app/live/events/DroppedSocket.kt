/*
 * Carries a dropped socket and its reason as a SocketMessage. Equality, hashing and toString all
 * use both fields, so drops of one socket with different reasons are unequal.
 */
package app.live.events

import okhttp3.internal.ws.RealWebSocket

class DroppedSocket(
    val reason: String,
    override val socket: RealWebSocket
) : SocketMessage {
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is DroppedSocket &&
                socket == other.socket &&
                reason == other.reason

    override fun hashCode(): Int =
        socket.hashCode() * 31 + reason.hashCode()

    override fun toString(): String =
        "Dropped(socket=$socket, reason=$reason)"
}
