/*
 * Passes stream bitrate and bandwidth reports from the streaming library back to the YouTube
 * camera activity, then on to BitrateController. onBitrateChanged stores each reported rate in the
 * activity's retryCount field. onBandwidthEstimated reads that field back, so the two callbacks
 * share state through the activity.
 */
package app.live.callbacks;

import android.util.Log;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import bitrate.BandwidthCallback;
import bitrate.BitrateCallback;
import bitrate.BitrateController;
import app.ui6.StringHelpers;

public final class BitrateListener implements BitrateCallback, BandwidthCallback {
    public final YoutubeCameraTokenActivity activity;

    public BitrateListener(YoutubeCameraTokenActivity streamActivity) {
        activity = streamActivity;
    }

    @Override
    public void onBitrateChanged(int rate) {
        // This is the only place the reported rate is stored; onBandwidthEstimated treats a 0 here
        // as "nothing reported yet".
        activity.retryCount = rate;
        StringHelpers.logWithPrefix(activity.retryCount, "new bitrate 1:", "Bitrate");
    }

    @Override
    public void onBandwidthEstimated(double bandwidth) {
        try {
            Log.d("Bitrate", "new bandwidth :" + bandwidth);
            BitrateListener statusListener = activity.statusListener;
            int bitrate = activity.retryCount;
            // fall back to the configured bitrate until one has been reported
            if (bitrate == 0) {
                // The bandwidth is cut to an int before use, so an estimate of 2500.9 is passed as
                // 2500.
                BitrateController.applyBitrate(activity.streamConfig.videoBitrate, (int) bandwidth, statusListener);
            } else {
                BitrateController.applyBitrate(bitrate, (int) bandwidth, statusListener);
            }
        } catch (Exception exception) {
            // Any exception is only logged to Crashlytics and never rethrown to the caller.
            FirebaseCrashlytics.getInstance().log(exception.toString());
        }
    }
}
