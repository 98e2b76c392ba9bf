package callbacks

import android.util.Log
import bitrate.BitrateCallback
import com.dalnetix.lily.live.activities.screens.RestreamScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity

/**
 * The screen lives' bitrate monitor callback (their media.sample.CountdownTimer) under the name R8 gave
 * it: [kind] 23 is the Restream screen's, 24 the YouTube screen's. A suggested bitrate is taken only
 * when it is at least half the configured one (kbps times 1000).
 */
class EditorCallbackHolder(@JvmField val target: Any, @JvmField val kind: Int) : BitrateCallback {
    override fun onBitrateChanged(bitrate: Int) {
        Log.d("Bitrate", "new bitrate :$bitrate")
        when (kind) {
            23 -> {
                val activity = target as RestreamScreenActivity
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
                    activity.streamer.setBitrate(bitrate)
                }
            }

            else -> {
                val activity = target as YoutubeScreenActivity
                if (bitrate >= activity.liveStream.bitrate * 1000 / 2) {
                    activity.streamManager?.setBitrate(bitrate)
                }
            }
        }
    }
}
