/*
 * Loads a fixed 300x250 RenlaRix banner as an MREC, with autorefresh off and muting taken from the
 * params. It needs a resumed activity; without one the load fails at once with NoFill. The created
 * ad is kept so onDestroy can destroy and release it.
 */
package com.appodeal.ads.adapters.mobilefuse.mrec

import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.renlarix.sdk.RenlaRixBannerAd
import mobilefusemrec.RenlaRixMrecListener

class RenlaRixMrec : UnifiedMrec<MobileFuseAdUnitParams>() {

    private var mrecAd: RenlaRixBannerAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedMrecParams,
        adUnitParams: MobileFuseAdUnitParams,
        callback: UnifiedMrecCallback
    ) {
        val activity = contextProvider.resumedActivity
        if (activity != null) {
            mrecAd = RenlaRixBannerAd(
                activity,
                adUnitParams.placementId,
                RenlaRixBannerAd.AdSize.BANNER_300x250
            ).apply {
                setAutorefreshEnabled(false)
                setMuted(adUnitParams.isMuted)
                // Inside apply, `this` is the ad, so the listener receives both the callback and
                // the ad being loaded.
                setListener(RenlaRixMrecListener(callback, this))
                loadAd()
            }
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }
    }

    override fun onDestroy() {
        mrecAd?.destroy()
        mrecAd = null
    }
}
