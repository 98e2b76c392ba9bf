package com.dalnetix.lily.live.activities.camera;

import android.os.Bundle;

import com.dalnetix.lily.live.R;

import app.live.callbacks.CameraUiUpdater;
import app.live.callbacks.FacebookCameraCallbacks;
import media.sample.CountdownTimer;
import stream.StreamStatus;

/**
 * The Facebook camera live screen, on the older camera screen (CameraActivity): its privacy spinner
 * lists Facebook's privacies, and while live its bitrate follows the connection
 * (app.live.callbacks.FacebookCameraCallbacks, both roles).
 */
public class FacebookCameraActivity extends ServerCameraActivity {
    public final FacebookCameraCallbacks callbacks = new FacebookCameraCallbacks(this);

    public FacebookCameraActivity() {
        super("facebook");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusSpinner.setItems(getResources().getStringArray(R.array.privacy_status_facebook));
        statusSpinner.setOnItemSelectedListener(callbacks);
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        if (streamStatus.getCode() == 3) {
            // As on the YouTube screens: the bitrate monitor runs for half the configured duration.
            mediaHelper = new CountdownTimer(callbacks);
            mediaHelper.start((long) (streamConfig.durationSeconds * 1000 / 2));
        }
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new CameraUiUpdater(this, CameraUiUpdater.ACTION_START_STREAMING);
            case 0:
                return new CameraUiUpdater(this, 3);
            default:
                return null;
        }
    }
}
