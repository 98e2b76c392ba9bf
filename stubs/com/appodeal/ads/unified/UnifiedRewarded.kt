// Stand-in for the ad SDK's base of a mediation adapter's rewarded ad: load with the ad unit's
// parameters, show over an activity, drop what it holds.
package com.appodeal.ads.unified

import android.app.Activity
import com.appodeal.ads.modules.common.internal.context.ContextProvider

abstract class UnifiedRewarded<AdUnitParams> {
    abstract fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedRewardedParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedRewardedCallback,
    )

    abstract fun show(activity: Activity, callback: UnifiedRewardedCallback)

    abstract fun onDestroy()
}
