/*
 * Carries the URL named by a reconnect message.
 */
package app.live.events

internal data class ReconnectMessage(
    val url: String
) {
    override fun toString(): String = "Reconnect(url=$url)"
}
