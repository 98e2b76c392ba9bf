package com.dalnetix.lily.live.activities.camera;

/**
 * The Twitch camera live screen, on the older camera screen (CameraActivity).
 */
public class TwitchStreamActivity extends ServerCameraActivity {
    public TwitchStreamActivity() {
        super("twitch");
    }
}
