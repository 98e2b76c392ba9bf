// Stand-in for the Yandex Mobile Ads SDK's interstitial (the SDK can't be had); none ever loads.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAd {
}
