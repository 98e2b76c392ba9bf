package com.dalnetix.lily.live.activities.camera;

/**
 * The Wowza camera live screen, on the older camera screen (CameraActivity).
 */
public class WowzaStreamActivity extends ServerCameraActivity {
    public WowzaStreamActivity() {
        super("wowza");
    }
}
