package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.CustomRtmpTask;

/**
 * The camera live screen for the user's own RTMP server, on the older camera screen (CameraActivity).
 */
public class CustomRtmpActivity extends ServerCameraActivity {
    public CustomRtmpActivity() {
        super("custom_rtmp");
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new CustomRtmpTask(this, 0);
            case 0:
                return new CustomRtmpTask(this, 2);
            default:
                return null;
        }
    }
}
