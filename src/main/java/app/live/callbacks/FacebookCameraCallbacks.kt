/*
 * Reacts to two kinds of events from the Facebook camera screen. A privacy choice in the spinner
 * swaps the privacy icon. A new bitrate from the bitrate source is passed to the camera view
 * unless it falls below a floor derived from the configured bitrate.
 */
package app.live.callbacks

import android.util.Log
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import bitrate.BitrateCallback
import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * Privacy spinner and bitrate callbacks for [FacebookCameraActivity].
 */
class FacebookCameraCallbacks(val activity: FacebookCameraActivity) :
    MaterialSpinner.OnItemSelectedListener<Any?>,
    BitrateCallback {

    override fun onItemSelected(
        spinner: MaterialSpinner,
        position: Int,
        id: Long,
        item: Any?
    ) {
        // The selected item's text must match one of three labels exactly; any other label leaves
        // the current icon unchanged.
        if (spinner.getItems<Any>()[position].toString() == "Public") {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_public)
        } else if (spinner.getItems<Any>()[position].toString() == "Friends") {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_friends)
        } else if (spinner.getItems<Any>()[position].toString() == "Only me") {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_private)
        }
    }

    override fun onBitrateChanged(bitrate: Int) {
        try {
            Log.d("Bitrate", "new bitrate :$bitrate")
            // Only apply bitrates of at least half the configured value (kbps to bps)
            if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
                // Example: a configured 2500 kbps gives a floor of 2500 * 1000 / 2 = 1,250,000
                // bps, so 1,000,000 is ignored and 1,500,000 is applied.
                activity.cameraView.setVideoBitrate(bitrate)
            }
        } catch (e: Exception) {
            // Failures are reported to Crashlytics and not rethrown to the bitrate callback's
            // caller.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
