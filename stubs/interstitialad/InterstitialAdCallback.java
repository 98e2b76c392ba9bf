// Stand-in for the BidMachine SDK under a short package (not served on Maven Central; an ad service that can't be had): 
// an interstitial ad's events.
package interstitialad;

import aderror.AdError;

public interface InterstitialAdCallback {
    void onAdLoaded(InterstitialAd ad);

    void onAdLoadFailed(InterstitialAd ad, AdError error);

    void onAdImpression(InterstitialAd ad);

    void onAdShowFailed(InterstitialAd ad, AdError error);

    void onAdClicked(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad, boolean finished);

    void onAdExpired(InterstitialAd ad);
}
