// Stand-in for the Yandex Mobile Ads SDK's interstitial loader (the SDK can't be had): the listener it tells.
package com.yandex.mobile.ads.interstitial;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public InterstitialAdLoadListener getAdLoadListener() {
        return listener;
    }
}
