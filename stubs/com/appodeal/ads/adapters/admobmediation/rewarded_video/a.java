// Stand-in for Appodeal's AdMob mediation rewarded load callback under its compiled name (the SDK can't be had): the
// load fails with no fill and nothing is reported further.
package com.appodeal.ads.adapters.admobmediation.rewarded_video;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class a extends RewardedAdLoadCallback {
    public final Object d;
    public final Object e;
    public final int kind;

    public a(Object ad, Object callback, int kind) {
        this.d = ad;
        this.e = callback;
        this.kind = kind;
    }
}
