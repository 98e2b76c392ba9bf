package com.dalnetix.lily.live.activities.camera;

/**
 * The Facebook camera live screen, on the older camera screen (CameraActivity).
 */
public class FacebookCameraActivity extends ServerCameraActivity {
    public FacebookCameraActivity() {
        super("facebook");
    }
}
