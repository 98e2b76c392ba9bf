// Stand-in for myTarget's InstreamAudioAd (the myTarget SDK can't be had): the banner-state hook app.dispatch7.ListenerAdapter calls and the load step app.adapters2.TaggedCallback hands on to; no instream ad plays.
package com.my.target.instreamads;

import com.my.target.l6_2;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.s_2;

public class InstreamAudioAd {
    public void a(l6_2 item, s_2 state) {
    }

    /** The load result callback app.adapters2.TaggedCallback implements. */
    public interface a {
        void a(String url, float duration, IAdLoadingError error, InstreamAudioAd ad);
    }

    /** The listener the app would hear the ad through. */
    public interface InstreamAudioAdListener {
    }

    /** The load result step: no instream ad plays here, so it has nothing to pass on. */
    public static void b(InstreamAudioAd ad, InstreamAudioAdListener listener, String url, float duration, IAdLoadingError error, InstreamAudioAd loaded) {
    }
}
