// Stand-in for Google Mobile Ads' ad listener (play-services-ads is not served by Maven Central): a banner's
// events, each doing nothing unless overridden. No ad is loaded here, so none is sent.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
