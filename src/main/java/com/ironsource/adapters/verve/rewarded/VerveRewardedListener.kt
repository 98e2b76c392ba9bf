/*
 * Relays each HyBid rewarded-ad callback to the mediation RewardedVideoAdListener after a log
 * call. A load failure becomes an internal adapter error whose code and message are taken from the
 * error when it is a HyBidError.
 */
package com.ironsource.adapters.verve.rewarded

import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import net.pubnative.lite.sdk.HyBidError
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd

class VerveRewardedListener(
    private val listener: RewardedVideoAdListener
) : HyBidRewardedAd.Listener {
    override fun onReward() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdRewarded()
    }

    override fun onRewardedClick() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onRewardedClosed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onRewardedLoadFailed(error: Throwable?) {
        // Falls back to code 1000 when the error carries no HyBid error code
        val errorCode = (error as? HyBidError)?.errorCode?.code ?: 1000
        // The message comes first from the HyBid error code, then from the throwable itself, then
        // from "Unknown error"; a null error therefore reports 1000 with "Unknown error".
        val errorMessage = (error as? HyBidError)?.errorCode?.message ?: error?.message ?: "Unknown error"
        IronLog.ADAPTER_CALLBACK.error("Failed to load, errorCode = $errorCode, errorMessage = $errorMessage")
        // Every load failure is reported as an internal error type, whatever its cause.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, errorCode, errorMessage)
    }

    override fun onRewardedLoaded() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdLoadSuccess()
    }

    override fun onRewardedOpened() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }
}
