package com.dalnetix.lily.live.activities.camera;

/**
 * The Restream camera live screen, on the older camera screen (CameraActivity).
 */
public class RestreamActivity extends ServerCameraActivity {
    public RestreamActivity() {
        super("restream");
    }
}
