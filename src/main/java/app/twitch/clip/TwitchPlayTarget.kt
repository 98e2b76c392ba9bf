package app.twitch.clip

/**
 * What this screen plays.
 */
data class TwitchPlayTarget(
    val kind: TargetKind,
    val id: String,
    val url: String,
    val title: String,
    val creatorName: String?,
    val viewCount: Int,
    val createdAtMs: Long,
    val durationSec: Long,
)
