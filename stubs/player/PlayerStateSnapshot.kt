// Stand-ins for a player's internal playback state (the player wrapper's own copies of ExoPlayer internals;
// no library serves them under these names) that app.events.EventRunnable kind 13 applies: the playlist
// timeline over its children's media3 timelines, the period and requested position, and each media source's
// holder of its child timeline.
package player

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource

class PlayerStateSnapshot(
    @JvmField val timeline: PlaylistTimeline = PlaylistTimeline(emptyList()),
    @JvmField val periodId: MediaSource.MediaPeriodId = MediaSource.MediaPeriodId(Any()),
    @JvmField val requestedPositionUs: Long = C.TIME_UNSET,
    @JvmField val positionUs: Long = 0L,
)

open class PlaylistTimeline(@JvmField val timelines: List<Timeline>) {
    fun isEmpty(): Boolean = timelines.all { it.isEmpty }

    /** Fills [period] from the child timeline holding [periodUid]; left as it is when none does. */
    fun getPeriod(periodUid: Any, period: Timeline.Period): Timeline.Period {
        for (child in timelines) {
            if (child.getIndexOfPeriod(periodUid) != C.INDEX_UNSET) {
                return child.getPeriodByUid(periodUid, period)
            }
        }
        return period
    }
}

class MediaSourceHolder {
    @JvmField
    var timeline: Timeline? = null
}
