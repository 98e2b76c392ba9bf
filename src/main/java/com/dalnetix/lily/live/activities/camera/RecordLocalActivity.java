package com.dalnetix.lily.live.activities.camera;

/**
 * The camera screen that records to a local file without streaming, on the older camera screen (CameraActivity).
 */
public class RecordLocalActivity extends ServerCameraActivity {
    public RecordLocalActivity() {
        super("local");
    }
}
