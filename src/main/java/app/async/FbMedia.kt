/*
 * Immutable record of one media entry: kind, IDs, creation time, links, duration, live flag,
 * counts and privacy, with optional fields nullable.
 */
package app.async

data class FbMedia(
    val kind: MediaKind,
    val id: String,
    val videoId: String?,
    val title: String?,
    val createdAtMs: Long,
    val permalinkUrl: String?,
    val pictureUrl: String?,
    val durationSec: Long?,
    val isLiveNow: Boolean,
    val reactionCount: Int?,
    val commentCount: Int?,
    val privacy: PrivacyLevel?,
)
