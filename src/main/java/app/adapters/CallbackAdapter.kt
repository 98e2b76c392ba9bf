package app.adapters

import android.util.Log
import bitrate.BitrateCallback
import com.appodeal.ads.NativeCallbacks
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity
import com.dalnetix.lily.live.activities.screens.UStreamScreenActivity

/**
 * Native ad callbacks that do nothing; a listener overrides the ones it needs. R8 merged in the
 * screen lives' bitrate monitor callbacks: [kind] 26 is the custom RTMP screen's, 27 the UStream
 * screen's (their media.sample.CountdownTimer).
 */
open class CallbackAdapter() : NativeCallbacks, BitrateCallback {
    /** What the adapter was made for (com.appodeal.ads.regulator.usecases.SuspendTaskLambda reads its context provider here). */
    var target: Any? = null
    var kind: Int = 0

    constructor(target: Any?, kind: Int) : this() {
        this.target = target
        this.kind = kind
    }

    override fun onNativeLoaded() {}
    override fun onNativeFailedToLoad() {}

    /** A suggested bitrate is taken only when it is at least half the configured one (kbps times 1000). */
    override fun onBitrateChanged(bitrate: Int) {
        Log.d("Bitrate", "new bitrate :$bitrate")
        when (kind) {
            26 -> {
                val activity = target as CustomScreenActivity
                if (bitrate >= activity.publishConfig.videoBitrate * 1000 / 2) {
                    activity.rtmpStreamer.setBitrate(bitrate)
                }
            }

            27 -> {
                val activity = target as UStreamScreenActivity
                if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
                    activity.streamSession.setBitrate(bitrate)
                }
            }
        }
    }
}
