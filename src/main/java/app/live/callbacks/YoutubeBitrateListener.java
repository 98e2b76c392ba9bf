package app.live.callbacks;

import android.util.Log;

import com.dalnetix.lily.live.activities.camera.CameraActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import bitrate.BitrateCallback;

/**
 * The YouTube camera screens' adaptive-bitrate callback (the bitrate role, kinds 23 and 24, of the
 * merged app.livestream.callbacks.MultiTypeCallback): a suggested bitrate (bits per second) goes to
 * the encoder unless it falls below a sixth of the configured rate (kbps, hence the multiply by
 * 1000); with 2500 kbps configured that floor is 416,666 bps.
 */
public final class YoutubeBitrateListener implements BitrateCallback {
    public final CameraActivity activity;
    public final int kind;

    public YoutubeBitrateListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onBitrateChanged(int bitrate) {
        try {
            Log.d("Bitrate", "new bitrate adapter:" + bitrate);
            if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 6) {
                activity.cameraView.setVideoBitrate(bitrate);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
