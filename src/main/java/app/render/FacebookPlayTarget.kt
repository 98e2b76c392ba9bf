/*
 * Holds what is needed to play or embed one Facebook media item; only kind and creation time are
 * required.
 */
package app.render

import app.async.MediaKind
import app.async.PrivacyLevel

data class FacebookPlayTarget(
    val kind: MediaKind,
    val videoId: String?,
    val permalinkUrl: String?,
    val title: String?,
    val createdAtMs: Long,
    val durationSec: Long?,
    val reactionCount: Int?,
    val commentCount: Int?,
    val privacy: PrivacyLevel?,
)
