/*
 * Runs a bidding-only rewarded ad. Bid data collection is delegated to the network adapter. loadAd
 * checks the placementId and the bid token, builds an ad whose listener wraps the LevelPlay
 * listener, stores it in the one shared field and loads it from the token. isAdAvailable and
 * showAd read that field, so loadAd must come first, and a later load replaces the stored ad.
 * destroyAd detaches the listener and clears the field.
 */
package com.ironsource.adapters.mobilefuse.rewarded

import android.app.Activity
import android.content.Context
import com.ironsource.adapters.mobilefuse.MobileFuseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.renlarix.sdk.RenlaRixRewardedAd
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo

class RenlaRixRewardedAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseRewardedVideo<MobileFuseAdapter>(networkSettings) {

    /**
     * Null before any load and after destroyAd, which makes isAdAvailable return false.
     */
    private var rewardedAd: RenlaRixRewardedAd? = null

    override fun collectBiddingData(
        adData: AdData?,
        context: Context,
        biddingDataCallback: BiddingDataCallback
    ) {
        // Copying to a local lets the null check smart-cast, so the delegate call below needs no
        // safe call.
        val networkAdapter = networkAdapter
        if (networkAdapter == null) {
            IronLog.INTERNAL.error("Network adapter is null")
            biddingDataCallback.onFailure("Network adapter is null")
            return
        }
        networkAdapter.collectBiddingData(context, biddingDataCallback)
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    /**
     * Returns false when no ad is stored, and otherwise returns the ad's own loaded flag.
     */
    override fun isAdAvailable(adData: AdData): Boolean = rewardedAd?._isLoaded() ?: false

    override fun loadAd(
        adData: AdData,
        context: Context,
        listener: RewardedVideoAdListener
    ) {
        val placementId = adData.getString("placementId")
        IronLog.ADAPTER_API.verbose(String.format("placementId = %s", placementId ?: ""))
        // Both a null and an empty placementId fail with code 1002 before any ad object is
        // created.
        if (placementId.isNullOrEmpty()) {
            IronLog.INTERNAL.error("Missing params - placementId")
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002, "Missing params - placementId")
            return
        }
        val bidToken = adData.serverData
        // serverData carries the bid token; without it there is nothing to load, so this also
        // fails with 1002.
        if (bidToken.isNullOrEmpty()) {
            IronLog.INTERNAL.error("serverData is empty")
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002, "serverData is empty")
            return
        }
        // The application context is passed rather than the caller's context.
        val rewardedAd = RenlaRixRewardedAd(context.applicationContext, placementId).apply {
            setListener(RenlaRixRewardedListener(listener))
        }
        // The field is set before loading starts, so isAdAvailable and showAd see this instance as
        // soon as it finishes loading.
        this.rewardedAd = rewardedAd
        rewardedAd.loadAdFromBiddingToken(bidToken)
    }

    override fun showAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        IronLog.ADAPTER_API.verbose()
        // Fails with code 1001 when no ad is stored or the stored ad has not finished loading.
        if (!isAdAvailable(adData)) {
            listener.onAdShowFailed(1001, "Ad not available")
            return
        }
        rewardedAd?.showAd()
    }
}
