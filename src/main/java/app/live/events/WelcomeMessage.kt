/*
 * Holds the session id and keepalive interval, in seconds, from a welcome message.
 */
package app.live.events

internal data class WelcomeMessage(
    val sessionId: String,
    val keepaliveSeconds: Int
) {
    override fun toString(): String = "Welcome(sessionId=$sessionId, keepaliveSeconds=$keepaliveSeconds)"
}
