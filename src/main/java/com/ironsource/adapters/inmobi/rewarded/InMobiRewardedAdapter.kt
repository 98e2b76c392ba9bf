/*
 * Adapts an InMobi interstitial object into a LevelPlay rewarded video. loadAd checks serverData
 * and a numeric placementId, then posts b to the main thread. b builds the ad with an
 * InMobiRewardedListener that relays InMobi events to the mediation listener. The single
 * rewardedAd field is shared by load, availability, show and destroy. showAd goes ahead only when
 * that ad reports ready, and destroyAd drops the reference. Bidding data collection is handed to
 * the network adapter.
 */
package com.ironsource.adapters.inmobi.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.inmobi.InMobiAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo

class InMobiRewardedAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseRewardedVideo<InMobiAdapter>(networkSettings) {

    // Ad creation, loading and showing are posted to the main thread
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Replaced by each posted load, cleared by destroyAd, and read by isAdAvailable and showAd.
     */
    private var rewardedAd: InMobiInterstitial? = null

    override fun collectBiddingData(adData: AdData?, context: Context, biddingDataCallback: BiddingDataCallback) {
        // When networkAdapter is null, the callback still gets a failure carrying the same text
        // that is logged, so the caller is always answered.
        networkAdapter?.collectBiddingData(biddingDataCallback) ?: run {
            "Network adapter is null".let {
                IronLog.INTERNAL.error(it)
                biddingDataCallback.onFailure(it)
            }
        }
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        rewardedAd = null
    }

    /**
     * False before any load has run b, after destroyAd, and while the InMobi ad is still loading.
     */
    override fun isAdAvailable(adData: AdData): Boolean = rewardedAd?.isReady == true

    override fun loadAd(adData: AdData, context: Context, listener: RewardedVideoAdListener) {
        val placementIdStr = adData.getString("placementId")

        IronLog.ADAPTER_API.verbose("placementId = ${placementIdStr ?: ""}")

        // serverData required
        val serverData = adData.serverData
        if (serverData.isNullOrEmpty()) {
            "Missing params - serverData".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
            }
            return
        }

        // A non-numeric id such as "abc" gives null from toLongOrNull and fails the load with the
        // same 1002 code as missing serverData.
        val placementId = placementIdStr?.toLongOrNull() ?: run {
            "Missing params - placementId".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
            }
            return
        }

        // Validation runs synchronously, so its failures are reported before anything is posted. b
        // relies on serverData having been checked here as non-empty for its !! to hold.
        mainHandler.post { b(this, context, placementId, listener, adData) }
    }

    override fun showAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        IronLog.ADAPTER_API.verbose()

        if (!isAdAvailable(adData)) {
            "InMobi rewarded video ad is not ready".let {
                IronLog.INTERNAL.error(it)
                listener.onAdShowFailed(1000, it)
            }
            return
        }

        // The ad instance is captured before posting, so a load or destroy that happens before the
        // posted block runs does not change which ad is shown.
        rewardedAd?.let { ad ->
            mainHandler.post {
                ad.show()
            }
        }
    }

    companion object {
        /** The posted part of loadAd, run on the main thread. */
        @JvmStatic
        fun b(
            adapter: InMobiRewardedAdapter,
            context: Context,
            placementId: Long,
            listener: RewardedVideoAdListener,
            adData: AdData,
        ) {
            adapter.rewardedAd = InMobiInterstitial(
                context.applicationContext,
                placementId,
                InMobiRewardedListener(listener)
            )
            // serverData is encoded as UTF-8 bytes and handed to load. The outcome arrives later
            // through InMobiRewardedListener's load callbacks.
            adapter.rewardedAd?.load(adData.serverData!!.toByteArray())
        }
    }
}
