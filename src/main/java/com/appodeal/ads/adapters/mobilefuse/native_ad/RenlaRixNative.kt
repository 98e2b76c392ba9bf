/*
 * Starts a RenlaRix native ad load from the resumed activity and hands the callback and the new ad
 * to a RenlaRixNativeListener. No field holds the ad, so this adapter keeps nothing after load and
 * onDestroy has nothing to release.
 */
package com.appodeal.ads.adapters.mobilefuse.native_ad

import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import com.renlarix.sdk.RenlaRixNativeAd

class RenlaRixNative : UnifiedNative<MobileFuseAdUnitParams>() {

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: MobileFuseAdUnitParams,
        callback: UnifiedNativeCallback
    ) {
        val activity = contextProvider.resumedActivity
        // Without a resumed activity the load fails with NoFill and no ad is built.
        if (activity != null) {
            RenlaRixNativeAd(
                activity,
                adUnitParams.placementId
            ).apply {
                setListener(RenlaRixNativeListener(callback, this))
                loadAd()
            }
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }
    }

    override fun onDestroy() {
        // no-op
    }
}
