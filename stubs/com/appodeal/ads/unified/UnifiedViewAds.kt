// Stand-ins for the ad SDK's bases of a mediation adapter's banner and MREC ads and of an interstitial, with the
// parameters of their loads: load with the ad unit's parameters, show an interstitial over an activity, drop
// what they hold. A banner's parameters tell whether the screen takes a leaderboard (728 dp wide or more).
package com.appodeal.ads.unified

import android.app.Activity
import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

abstract class UnifiedBanner<AdUnitParams> {
    abstract fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedBannerParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedBannerCallback,
    )

    abstract fun onDestroy()
}

open class UnifiedBannerParams {
    fun needLeaderBoard(context: Context): Boolean = context.resources.configuration.screenWidthDp >= 728
}

abstract class UnifiedMrec<AdUnitParams> {
    abstract fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedMrecParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedMrecCallback,
    )

    abstract fun onDestroy()
}

open class UnifiedMrecParams

abstract class UnifiedInterstitial<AdUnitParams> {
    abstract fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedInterstitialCallback,
    )

    abstract fun show(activity: Activity, callback: UnifiedInterstitialCallback)

    abstract fun onDestroy()
}

open class UnifiedInterstitialParams : UnifiedFullscreenAdParams()
