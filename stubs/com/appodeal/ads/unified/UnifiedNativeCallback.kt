// Stand-in for the ad SDK's native ad callback (com.appodeal.ads.unified.UnifiedNativeCallback) that a native
// adapter reports its load and clicks to: the loaded native ad; no ad network runs here.
package com.appodeal.ads.unified

interface UnifiedNativeCallback : UnifiedAdCallback {
    fun onAdLoaded(nativeAd: UnifiedNativeAd)
    fun onAdClicked()
}
