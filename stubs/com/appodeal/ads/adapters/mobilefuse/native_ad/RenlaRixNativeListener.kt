// Stand-in for the ad SDK's MobileFuse native listener: hands the RenlaRix native ad's events on to the native
// callback; a loaded ad goes out wrapped with its texts.
package com.appodeal.ads.adapters.mobilefuse.native_ad

import com.appodeal.ads.MediaAssets
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixNativeAd

class RenlaRixNativeListener(
    private val callback: UnifiedNativeCallback,
    private val nativeAd: RenlaRixNativeAd,
) : RenlaRixNativeAd.Listener {
    override fun onAdLoaded() {
        callback.onAdLoaded(
            RenlaRixUnifiedNativeAd(
                MediaAssets(),
                nativeAd,
                nativeAd.title.orEmpty(),
                nativeAd.description.orEmpty(),
                nativeAd.callToAction.orEmpty()
            )
        )
    }

    override fun onAdNotFilled() = callback.onAdLoadFailed(LoadingError.NoFill)
    override fun onAdClicked() = callback.onAdClicked()
    override fun onAdExpired() {}

    override fun onAdError(error: AdError) {
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdLoadFailed(LoadingError.InternalError)
    }
}
