package com.dalnetix.lily.live.activities.videofile;

import ads.ActivityInjector;

/**
 * Hilt's base for YouTubeVideoLiveActivity: its component manager is VideoFileLiveActivity's (the shared base of these
 * screens holds Hilt's activity component manager as the other Hilt_* bases do); this base registers
 * the injector switch, whose case 10 fills this screen's fields.
 */
public abstract class Hilt_YouTubeVideoLiveActivity extends VideoFileLiveActivity {
    public boolean injected = false;

    public Hilt_YouTubeVideoLiveActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 10));
    }
}
