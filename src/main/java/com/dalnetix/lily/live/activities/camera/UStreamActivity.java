package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.UStreamUiTask;

/**
 * The UStream camera live screen, on the older camera screen (CameraActivity).
 */
public class UStreamActivity extends ServerCameraActivity {
    public UStreamActivity() {
        super("ustream");
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new UStreamUiTask(this, 1);
            case 0:
                return new UStreamUiTask(this, 3);
            default:
                return null;
        }
    }
}
