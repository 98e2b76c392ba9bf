package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.CameraUiUpdater;

/**
 * The Facebook camera live screen, on the older camera screen (CameraActivity).
 */
public class FacebookCameraActivity extends ServerCameraActivity {
    public FacebookCameraActivity() {
        super("facebook");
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
