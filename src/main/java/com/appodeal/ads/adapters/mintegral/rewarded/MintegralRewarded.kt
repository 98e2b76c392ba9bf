/*
 * Adapts Mintegral's reward-video handler to the unified rewarded contract. load builds a handler,
 * attaches a listener wrapping the callback, sets muting and starts loading. It then keeps the
 * handler in a field that show reads, so load must run first. show plays the video only when that
 * handler exists and reports itself ready; otherwise the callback gets a show failure. onDestroy
 * just drops the stored handler.
 */
package com.appodeal.ads.adapters.mintegral.rewarded

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mintegral.MintegralAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.mbridge.msdk.out.MBRewardVideoHandler
import mintegral.MintegralRewardedListener

class MintegralRewarded : UnifiedRewarded<MintegralAdUnitParams>() {

    private var rewardVideoHandler: MBRewardVideoHandler? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedRewardedParams,
        adUnitParams: MintegralAdUnitParams,
        callback: UnifiedRewardedCallback
    ) {
        val context = contextProvider.applicationContext

        val handler = MBRewardVideoHandler(context, adUnitParams.placementId, adUnitParams.unitId)
        handler.setRewardVideoListener(MintegralRewardedListener(callback))
        // 1 plays the video muted, 2 plays it with sound
        handler.playVideoMute(if (adUnitParams.isMuted) 1 else 2)
        handler.load()
        // The handler is stored only after load() is called, and a second load replaces the
        // earlier handler. Before any load or after onDestroy the field is null, so show takes the
        // failure branch.
        rewardVideoHandler = handler
    }

    override fun show(activity: Activity, callback: UnifiedRewardedCallback) {
        val rewardedAd = rewardVideoHandler
        if (rewardedAd != null && rewardedAd.isReady) {
            rewardedAd.show()
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    override fun onDestroy() {
        rewardVideoHandler = null
    }
}
