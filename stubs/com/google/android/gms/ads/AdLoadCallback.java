// Stand-in for Google Mobile Ads' load callback of full-screen ads (play-services-ads is not served by Maven Central): every load here answers a failure.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
