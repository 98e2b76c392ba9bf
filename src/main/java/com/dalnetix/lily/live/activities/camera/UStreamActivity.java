package com.dalnetix.lily.live.activities.camera;

/**
 * The UStream camera live screen, on the older camera screen (CameraActivity).
 */
public class UStreamActivity extends ServerCameraActivity {
    public UStreamActivity() {
        super("ustream");
    }
}
