// Stand-in for ironSource's RenlaRix rewarded listener (not served on Maven Central; an ad service that can't be had):
// hands the rewarded ad's events on to the mediation listener, as RenlaRixBannerListener does for banners.
package com.ironsource.adapters.mobilefuse.rewarded

import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixRewardedAd

class RenlaRixRewardedListener(private val listener: RewardedVideoAdListener) : RenlaRixRewardedAd.Listener {
    override fun onAdLoaded() = listener.onAdLoadSuccess()

    override fun onAdNotFilled() =
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 1000, "Rewarded ad not filled")

    override fun onAdRendered() = listener.onAdOpened()

    override fun onAdClicked() = listener.onAdClicked()

    override fun onUserEarnedReward() = listener.onAdRewarded()

    override fun onAdClosed() = listener.onAdClosed()

    override fun onAdError(error: AdError?) =
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, error?.errorCode ?: 1000, error?.errorMessage ?: "Unknown error")
}
