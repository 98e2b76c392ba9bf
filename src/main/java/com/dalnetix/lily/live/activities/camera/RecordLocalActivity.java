package com.dalnetix.lily.live.activities.camera;

import app.live.callbacks.RecordLocalUiTask;

/**
 * The camera screen that records to a local file without streaming, on the older camera screen (CameraActivity).
 */
public class RecordLocalActivity extends ServerCameraActivity {
    public RecordLocalActivity() {
        super("local");
    }

    /**
     * Its recording layout once the recording runs; once it stopped, its set-up layout and, when a
     * file was written, the saved file's dialog (OK, PLAY).
     */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new RecordLocalUiTask(this, 0);
            case 0:
                if (recorder == null) {
                    return new RecordLocalUiTask(this, 2);
                }
                return () -> {
                    new RecordLocalUiTask(this, 2).run();
                    new RecordLocalUiTask(this, 1).run();
                };
            default:
                return null;
        }
    }
}
