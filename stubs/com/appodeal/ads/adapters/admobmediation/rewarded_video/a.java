// Stand-in for Appodeal's AdMob mediation rewarded load callback under its compiled name (the SDK can't be had): the
// load fails with no fill and nothing is reported further.
package com.appodeal.ads.adapters.admobmediation.rewarded_video;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class a extends RewardedAdLoadCallback {
    public final Object ad;
    public final Object callback;
    public final int kind;

    public a(Object ad, Object callback, int kind) {
        this.ad = ad;
        this.callback = callback;
        this.kind = kind;
    }
}
