/*
 * Adapts rewarded ad callbacks from the ad SDK to the given mediation RewardedVideoAdListener,
 * mirroring the interstitial listener with one addition and one difference. onAdRewarded forwards
 * the reward grant, and an expired ad is reported as a load failure rather than only logged. A
 * load success attaches a creative id from the auction result when one is present. Impressions are
 * reported as opens, and the remaining callbacks are logged and forwarded directly.
 */
package com.ironsource.adapters.bidmachine.rewarded

import com.ironsource.adapters.bidmachine.BidMachineAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

import io.bidmachine.x1_2

import aderror.AdError

import rewardedad.RewardedAd
import rewardedad.RewardedAdCallback

internal class BidMachineRewardedListener(private val listener: RewardedVideoAdListener) :
    RewardedAdCallback {
    override fun onAdLoaded(ad: RewardedAd) {
        // Stays null unless an auction result is present and yields a value.
        var creativeId: CharSequence? = null
        ad.auctionResult?.let { auctionResult ->
            creativeId = (auctionResult as x1_2).e
        }

        IronLog.ADAPTER_CALLBACK.verbose("creativeId = ${creativeId ?: ""}")

        // A null or empty id makes takeUnless return null, so only the no-argument success call
        // runs. A non-empty id is sent in a map keyed creativeId, where !! cannot throw after the
        // check.
        listener.takeUnless { creativeId.isNullOrEmpty() }
            ?.onAdLoadSuccess(mapOf("creativeId" to creativeId!!))
            ?: listener.onAdLoadSuccess()
    }

    override fun onAdLoadFailed(ad: RewardedAd, error: AdError) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to load, errorCode = %s, errorMessage = %s".format(error.errorCode, error.errorMessage))

        // Load errors are classified by the adapter's shared helper, while show failures below
        // pass only the raw code and message.
        val errorType = BidMachineAdapter.getLoadErrorType(error)
        listener.onAdLoadFailed(errorType, error.errorCode, error.errorMessage)
    }

    override fun onAdImpression(ad: RewardedAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdShowFailed(ad: RewardedAd, error: AdError) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to show, errorCode = %s, errorMessage = %s".format(error.errorCode, error.errorMessage))
        listener.onAdShowFailed(error.errorCode, error.errorMessage)
    }

    override fun onAdClicked(ad: RewardedAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdRewarded(ad: RewardedAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The listener receives only the event, with no reward details.
        listener.onAdRewarded()
    }

    override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // finished is ignored, so an early close looks the same to mediation. In this class, a
        // reward is signalled only through onAdRewarded.
        listener.onAdClosed()
    }

    override fun onAdExpired(ad: RewardedAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // An expired ad is reported as an internal load failure.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
            1001, "Ad expired")
    }

}
