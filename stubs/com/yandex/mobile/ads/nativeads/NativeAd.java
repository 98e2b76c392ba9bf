// Stand-in for the Yandex Mobile Ads SDK's native ad (the SDK can't be had); none ever loads.
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
}
