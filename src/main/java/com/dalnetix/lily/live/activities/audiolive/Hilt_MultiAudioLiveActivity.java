package com.dalnetix.lily.live.activities.audiolive;

import ads.ActivityInjector;

/**
 * Hilt's base for MultiAudioLiveActivity: its component manager is AudioLiveActivity's (the shared base of these
 * screens holds Hilt's activity component manager as the other Hilt_* bases do); this base registers
 * the injector switch, whose case 28 fills this screen's fields.
 */
public abstract class Hilt_MultiAudioLiveActivity extends AudioLiveActivity {
    public boolean injected = false;

    public Hilt_MultiAudioLiveActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 28));
    }
}
