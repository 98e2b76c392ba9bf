// Stand-in for the Yandex Mobile Ads SDK's native ad loader (the SDK can't be had): the listener it tells.
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public NativeAdLoadListener getNativeAdLoadListener() {
        return listener;
    }
}
