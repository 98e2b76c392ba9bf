package app.ads.callbacks

import android.util.Log
import bitrate.BitrateCallback
import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity

/*
 * One role of the R8-merged app/ads/callbacks/AdEventAdapter.kt (same class name), which waits in
 * build-excludes.txt: its bitrate callback's else kind, the Wowza screen live's bitrate monitor
 * (WowzaScreenActivity builds AdEventAdapter(this, 25)). When the merged file comes in, this file goes.
 */
class AdEventAdapter(val target: Any?, val kind: Int) : BitrateCallback {
    /** A suggested bitrate is taken only when it is at least half the configured one (kbps times 1000). */
    override fun onBitrateChanged(bitrate: Int) {
        Log.d("Bitrate", "new bitrate :$bitrate")
        val activity = target as WowzaScreenActivity
        if (bitrate >= activity.wowzaConfig.videoBitrate * 1000 / 2) {
            activity.streamSession.setBitrate(bitrate)
        }
    }
}
