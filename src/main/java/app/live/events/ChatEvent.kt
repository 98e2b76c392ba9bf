/*
 * Holds one chat message as a ChatEvent2: its ids, sender name, text, display color, an optional
 * bits count and its emotes.
 */
package app.live.events

import com.dalnetix.lily.live.model.ChatEmote

internal data class ChatEvent(
    val messageId: String,
    val userId: String,
    val userName: String,
    val text: String,
    val color: String,
    val bits: Int?,
    val emotes: List<ChatEmote>
) : ChatEvent2 {
    /**
     * Printed under the short name Chat instead of the class name.
     */
    override fun toString(): String =
        "Chat(messageId=$messageId, userId=$userId, userName=$userName, text=$text, color=$color, bits=$bits, emotes=$emotes)"
}
