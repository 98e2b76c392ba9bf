// Stand-in for Appodeal's interstitial load callback under its compiled name (the SDK can't be had): the GAM
// interstitial's load callback; the load fails with no fill and nothing is reported further.
package com.appodeal.ads.adapters.notsy.interstitial;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class a extends AdManagerInterstitialAdLoadCallback {
    public final int kind;
    public final Object d;
    public final Object e;

    public a(int kind, Object ad, Object callback) {
        this.kind = kind;
        this.d = ad;
        this.e = callback;
    }
}
