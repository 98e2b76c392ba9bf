// Stand-ins for the ad SDK's AdMob native adapter: the adapter builds the listener its native ad load reports
// to (mode 0 for AdMob itself, 1 for its mediation variant), and the listener keeps the ad loaded for the
// callback. No Google ad loads here, so nothing calls the listener.
package com.appodeal.ads.adapters.admob.native_ad

import com.appodeal.ads.unified.UnifiedNativeCallback
import com.google.android.gms.ads.nativead.NativeAd

open class AdmobNative {
    open fun createLoadListener(callback: UnifiedNativeCallback): NativeAd.OnNativeAdLoadedListener =
        AdmobNativeLoadListener(callback, 0)
}

class AdmobNativeLoadListener(val callback: UnifiedNativeCallback, val mode: Int) : NativeAd.OnNativeAdLoadedListener {
    var loadedAd: NativeAd? = null

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        loadedAd = nativeAd
    }
}
