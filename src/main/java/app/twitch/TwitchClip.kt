package app.twitch

// One Twitch clip.
internal data class TwitchClip(
    val id: String,
    val url: String,
    val creatorId: String,
    val creatorName: String,
    val videoId: String?,
    val title: String,
    val viewCount: Int,
    val createdAtMs: Long,
    val thumbnailUrl: String?,
    val durationSec: Float,
)
