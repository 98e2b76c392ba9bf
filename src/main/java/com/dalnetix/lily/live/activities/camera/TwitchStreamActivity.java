package com.dalnetix.lily.live.activities.camera;

import android.widget.TextView;

/**
 * The Twitch camera live screen, on the older camera screen (CameraActivity).
 */
public class TwitchStreamActivity extends ServerCameraActivity {
    /** The picked Twitch ingest server's name and URL (the server picker, mp4 ServerSelectListener, sets them). */
    public TextView serverNameView;
    public String serverUrl;

    public TwitchStreamActivity() {
        super("twitch");
    }
}
