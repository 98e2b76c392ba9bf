// Stand-in for an ad SDK's Yandex interstitial callback under its compiled name (the SDK can't be had):
// keeps the ad or the error it is told.
package org.zaldetra.yandex.impl;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

public class g_2 {
    public InterstitialAd ad;
    public AdRequestError error;

    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    public void onAdFailedToLoad(AdRequestError error) {
        this.error = error;
    }
}
