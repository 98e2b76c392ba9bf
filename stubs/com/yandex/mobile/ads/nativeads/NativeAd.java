// Stand-in for the Yandex Mobile Ads SDK's native ad (the SDK can't be had); none ever loads. Its assets: the texts
// and rating it shows.
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    NativeAdAssets getAdAssets();
}
