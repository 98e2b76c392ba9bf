/*
 * Loads a RenlaRix banner through the unified banner contract, sized from the resumed activity. It
 * uses 728x90 when the params ask for a leaderboard on that activity and 320x50 otherwise. The ad
 * is kept in a field so onDestroy can destroy and release it.
 */
package com.appodeal.ads.adapters.mobilefuse.banner

import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.renlarix.sdk.RenlaRixBannerAd
import mobilefusebanner.RenlaRixBannerListener

class RenlaRixBanner : UnifiedBanner<MobileFuseAdUnitParams>() {

    private var bannerAd: RenlaRixBannerAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedBannerParams,
        adUnitParams: MobileFuseAdUnitParams,
        callback: UnifiedBannerCallback
    ) {
        val activity = contextProvider.resumedActivity
        // The banner is built on a resumed activity; without one the load fails at once with
        // NoFill and no ad is created.
        if (activity != null) {
            val adSize =
                if (adTypeParams.needLeaderBoard(activity)) RenlaRixBannerAd.AdSize.BANNER_728x90
                else RenlaRixBannerAd.AdSize.BANNER_320x50
            bannerAd = RenlaRixBannerAd(activity, adUnitParams.placementId, adSize).apply {
                setAutorefreshEnabled(false)
                // Inside apply, `this` is the ad, so the listener receives the callback, the ad
                // being loaded and the size chosen above.
                setListener(RenlaRixBannerListener(callback, this, adSize))
                setMuted(adUnitParams.isMuted)
                loadAd()
            }
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }
    }
    override fun onDestroy() {
        // The null check lets onDestroy run when load failed or never ran.
        bannerAd?.destroy()
        bannerAd = null
    }
}
