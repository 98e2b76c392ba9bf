/*
 * Translates InMobi interstitial callbacks into RewardedVideoAdListener calls, and every callback
 * logs first. Load outcomes become either success, carrying creativeId when present, or failure
 * with a no-fill or internal error type. Display events become opened, clicked, rewarded, closed
 * or show-failed. Will-display, displayed and user-left events are only logged.
 */
package com.ironsource.adapters.inmobi.rewarded

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

/**
 * InMobi rewarded ad lifecycle listener
 */
class InMobiRewardedListener(private val listener: RewardedVideoAdListener) : InterstitialAdEventListener() {

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        "Ad display failed".let {
            // Uses the same code 1000 that the adapter's showAd reports when the ad is not ready.
            listener.onAdShowFailed(1000, it)
        }
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * The rewards map is ignored, so any unlock reports a reward with no amount or type attached.
     */
    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdRewarded()
    }

    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * The impression callback, not onAdDisplayed, is what reports the ad as opened to mediation.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        // Falls back to the string form of the status code when InMobi gives no message, so the
        // failure text is never null.
        val message = inMobiAdRequestStatus.message ?: inMobiAdRequestStatus.statusCode.toString()
        // Only NO_FILL is reported as no fill, and every other status becomes an internal error.
        // The numeric code passed on is 1000 in both cases.
        val adapterErrorType = if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
        } else {
            AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        }

        IronLog.ADAPTER_CALLBACK.error("Failed to load ad with error code: 1000 and message: " +
            message)
        listener.onAdLoadFailed(adapterErrorType, 1000, message)
    }

    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        val creativeId = adMetaInfo.creativeID
        IronLog.ADAPTER_CALLBACK.verbose("creativeId = ${creativeId ?: ""}")
        // A null or empty creativeId calls the no-argument success, so no empty creativeId entry
        // is ever sent.
        if (!creativeId.isNullOrEmpty()) {
            mapOf("creativeId" to creativeId).let { adInfo ->
                listener.onAdLoadSuccess(adInfo)
            }
        } else {
            listener.onAdLoadSuccess()
        }
    }
}
