// Stand-in for AppLovin MAX's MaxInterstitialAd: no ad is ever loaded here, so it is never ready.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
    public boolean isReady() {
        return false;
    }
}
