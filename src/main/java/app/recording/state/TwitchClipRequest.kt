package app.recording.state

/** A clip asked of Twitch during the live session: its clip id and when it was marked (epoch ms). */
data class TwitchClipRequest(
    val clipId: String,
    val markedAtMs: Long,
)
