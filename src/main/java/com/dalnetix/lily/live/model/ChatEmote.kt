package com.dalnetix.lily.live.model

/** An emote inside a chat message: the characters it replaces (start inclusive, end exclusive) and its image. */
data class ChatEmote(
    val start: Int,
    val end: Int,
    val imageUrl: String,
) {
    companion object {
        /** The image of a Twitch emote by its id (Twitch's emote CDN, dark theme, 1x). */
        @JvmStatic
        fun twitchUrl(id: String): String = "https://static-cdn.jtvnw.net/emoticons/v2/$id/default/dark/1.0"
    }
}
