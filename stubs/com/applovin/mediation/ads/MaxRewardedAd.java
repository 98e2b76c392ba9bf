// Stand-in for AppLovin MAX's MaxRewardedAd: no ad is ever loaded here, so it is never ready.
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    public boolean isReady() {
        return false;
    }
}
