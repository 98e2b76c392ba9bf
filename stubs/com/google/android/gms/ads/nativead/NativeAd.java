// Stand-in for Google Mobile Ads' native ad (play-services-ads is not served by Maven Central): the listener a
// native ad load reports to; no ad is ever loaded here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
