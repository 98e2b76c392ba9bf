package twitch.endscreen

/** A clip marked during the live session: which clip and when. */
data class TwitchClipMark(val clipId: String, val markedAtMs: Long)
