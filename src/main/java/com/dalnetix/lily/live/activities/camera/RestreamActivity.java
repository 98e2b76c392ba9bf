package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.RestreamUiTask;

/**
 * The Restream camera live screen, on the older camera screen (CameraActivity).
 */
public class RestreamActivity extends ServerCameraActivity {
    public RestreamActivity() {
        super("restream");
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new RestreamUiTask(this, 1);
            case 0:
                return new RestreamUiTask(this, 0);
            default:
                return null;
        }
    }
}
