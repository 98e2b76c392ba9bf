package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.WowzaUiTask;

/**
 * The Wowza camera live screen, on the older camera screen (CameraActivity).
 */
public class WowzaStreamActivity extends ServerCameraActivity {
    public WowzaStreamActivity() {
        super("wowza");
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new WowzaUiTask(this, 0);
            case 0:
                return new WowzaUiTask(this, 2);
            default:
                return null;
        }
    }
}
