package twitch.endscreen

import kotlinx.coroutines.delay

/**
 * Everything [segmentSyncFlow] needs: where to fetch clips and VODs from, the
 * marks to resolve and the time anchors the per-mark offsets and the VOD match
 * are computed from.
 */
class SyncParams(
    val source: ChatMessage,
    val marks: List<TwitchClipMark>,
    val offsetMs: Long,
    val positionMs: Long,
    val nowMs: Long,
    val finished: Boolean,
    /** Pause between sync attempts. */
    val pause: suspend (Long) -> Unit = {
        delay(it)
    },
)
