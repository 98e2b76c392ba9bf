package twitch.endscreen

import com.dalnetix.lily.live.model.DataResult
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.twitch.TwitchClip
import app.twitch.TwitchVod

/**
 * Resolves the marks left during the live session into clips and looks for the
 * VOD of the stream, retrying until both are settled or the attempts run out.
 * Emits `null` when a request fails.
 */
internal fun segmentSyncFlow(
    params: SyncParams,
): Flow<SyncResult?> = flow {
    val source = params.source

    // Clips found so far, by clip id.
    val found = LinkedHashMap<String, TwitchClip>()
    var vod: TwitchVod? = null
    var last: SyncResult? = null

    var attempt = 1
    // Seven attempts at most, with a ten-second pause before each one after the first.
    while (attempt < 8) {
        if (attempt > 1) params.pause(10_000L)

        // Only ask for the clips that have not been found yet.
        val unknownMarks = params.marks.map { it.clipId }.filterNot { found.containsKey(it) }
        if (unknownMarks.isNotEmpty()) {
            val clips = (source.fetchClips(unknownMarks) as? DataResult.Success)?.value
            if (clips == null) {
                // Any failed request ends the flow after a single null.
                emit(null)
                return@flow
            }
            for (clip in clips) found[clip.id] = clip
        }

        if (vod == null) {
            val vods = (source.fetchVods() as? DataResult.Success)?.value
            if (vods == null) {
                emit(null)
                return@flow
            }
            // The VOD closest to the stream start, from ten minutes before it up to now.
            vod = vods
                .filter { it.createdAtMs in (params.positionMs - 600_000L)..params.nowMs }
                .minByOrNull { abs(it.createdAtMs - params.positionMs) }
        }

        val lastAttempt = attempt == 7
        val marks = params.marks.sortedBy { it.markedAtMs }
            .map { mark ->
                ResolvedMark(
                    mark.clipId,
                    (mark.markedAtMs - params.offsetMs).coerceAtLeast(0L),
                    found[mark.clipId],
                )
            }
            // On the last attempt, marks whose clip never turned up are dropped.
            .filterNot { it.clip == null && lastAttempt }
        val state = when {
            vod != null -> VodFound(vod)
            // A finished stream, or the last attempt, turns a missing VOD into unavailable rather
            // than pending.
            lastAttempt || params.finished -> VodUnavailable
            else -> VodPending
        }
        val result = SyncResult(marks, state)
        // A result equal to the previous one is not emitted again.
        if (result != last) emit(result)
        last = result

        // Done once every mark has its clip and the VOD is no longer pending.
        if (result.marks.all { it.clip != null } && result.state != VodPending) return@flow
        attempt++
    }
}
