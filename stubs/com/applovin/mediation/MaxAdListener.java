// Stand-ins for AppLovin MAX's ad listeners (the MAX SDK is not on Maven Central): a full-screen or view ad's
// load, display, click and hide events, and a view ad's expansion.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
