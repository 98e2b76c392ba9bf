package com.dalnetix.lily.live.activities.videofile;

import ads.ActivityInjector;

/**
 * Hilt's base for RestreamVideoLiveActivity: its component manager is VideoFileLiveActivity's (the shared base of these
 * screens holds Hilt's activity component manager as the other Hilt_* bases do); this base registers
 * the injector switch, whose case 8 fills this screen's fields.
 */
public abstract class Hilt_RestreamVideoLiveActivity extends VideoFileLiveActivity {
    public boolean injected = false;

    public Hilt_RestreamVideoLiveActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 8));
    }
}
