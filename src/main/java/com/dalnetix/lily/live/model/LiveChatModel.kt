package com.dalnetix.lily.live.model

/**
 * One live-chat message as the chat lists show it, whatever platform it came from: who wrote it
 * (name, id, avatar, colour), what and when (text, the platform's date string and epoch millis
 * for sorting), its platform's server name, and an alert for paid or membership events.
 */
class LiveChatModel(
    var userName: String? = null,
    var dateTime: String? = null,
    var message: String? = null,
    var server: String? = null,
) {
    var avatarLink: String? = null
    var messageId: String? = null
    var userId: String? = null

    /** Epoch millis of the message, the key the merged chat lists sort by. */
    var time: Long = 0L

    /** The message was written by the streamer's own account (it cannot be banned or deleted). */
    @get:JvmName("chatOwnerFlag")
    var isChatOwner: Boolean = false

    /** The same flag, in the call form (`isChatOwner()`) that Java and some Kotlin callers use. */
    fun isChatOwner(): Boolean = isChatOwner

    /** The author's chat colour as "#RRGGBB" (Twitch), empty when the platform gives none. */
    var userChatColor: String = ""

    var streamAlert: StreamAlert? = null

    /** The emotes inside [message] (Twitch), drawn inline by the chat rows; none elsewhere. */
    var emotes: List<ChatEmote> = emptyList()
}
