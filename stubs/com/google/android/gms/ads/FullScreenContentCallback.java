// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served by Maven Central): the
// hooks adapter.gam.GamFullScreenCallback overrides; no full-screen ad is ever shown, so none is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }
}
