package com.dalnetix.lily.live.activities.camera;

/**
 * The camera live screen for the user's own RTMP server, on the older camera screen (CameraActivity).
 */
public class CustomRtmpActivity extends ServerCameraActivity {
    public CustomRtmpActivity() {
        super("custom_rtmp");
    }
}
