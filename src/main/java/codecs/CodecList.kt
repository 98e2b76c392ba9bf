package codecs

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/** Durations as the game live's banners show them. */
object CodecList {
    /** [ms] as m:ss, or h:mm:ss from an hour on (e.g. 65000 gives 1:05): the video editor's time format. */
    @JvmStatic
    fun formatDuration(ms: Long): String = VideoEditSimpleActivity.formatTime(ms)
}
