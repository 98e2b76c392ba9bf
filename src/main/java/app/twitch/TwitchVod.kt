package app.twitch

// One Twitch VOD.
internal data class TwitchVod(
    val id: String,
    val streamId: String?,
    val title: String,
    val createdAtMs: Long,
    val url: String,
    val thumbnailUrl: String?,
    val viewCount: Int,
    val durationSec: Long,
) {
    // End of the VOD: its start plus its duration.
    val endMs: Long get() = createdAtMs + durationSec * 1000
}
