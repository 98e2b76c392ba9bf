// Stand-in for AppLovin MAX's MaxInterstitialAd: no ad is ever loaded here, so it is never ready; it keeps the local
// extra parameters set on it.
package com.applovin.mediation.ads;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    public boolean isReady() {
        return false;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }
}
