/*
 * Adapts a myTarget interstitial ad to the LevelPlay base interstitial contract. Bidding data
 * collection goes to the network adapter, and fails at once if there is none. loadAd turns the
 * slot id into an integer placement, builds an InterstitialAd with a listener that holds this
 * adapter weakly, and loads it from the bid's server data. Availability requires both a held ad
 * and a flag that loadAd clears and setInterstitialAdAvailability sets. showAd checks that
 * availability first, and destroyAd releases the ad.
 */
package com.ironsource.adapters.mytarget.interstitial

import android.app.Activity
import android.content.Context

import com.ironsource.adapters.mytarget.MyTargetAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.my.target.ads.InterstitialAd
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseInterstitial

import java.lang.ref.WeakReference

class MyTargetInterstitialAdapter(networkSettings: NetworkSettings) : LevelPlayBaseInterstitial<MyTargetAdapter>(networkSettings) {

    private var interstitialAd: InterstitialAd? = null
    /**
     * Cleared at the start of each load, so readiness left over from an earlier ad never applies
     * to a new request.
     */
    private var isAdAvailableFlag = false

    override fun collectBiddingData(adData: AdData?, context: Context, biddingDataCallback: BiddingDataCallback) {
        IronLog.ADAPTER_API.verbose()
        val networkAdapter = getNetworkAdapter()
        if (networkAdapter == null) {
            IronLog.INTERNAL.error("Network adapter is null")
            biddingDataCallback.onFailure("Network adapter is null")
            return
        }
        networkAdapter.collectBiddingData(context, biddingDataCallback)
    }

    override fun loadAd(adData: AdData, context: Context, listener: InterstitialAdListener) {
        val slotId = adData.getString("slotId")
        IronLog.ADAPTER_API.verbose("slotId = %s".format(slotId ?: ""))

        // For example, "123" gives 123, while "abc" or a missing slot gives null, so the load
        // fails with code 1002 before any ad is created.
        val placementId = slotId?.toIntOrNull()
        if (placementId == null) {
            IronLog.INTERNAL.error("error parsing placement")
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "error parsing placement")
            return
        }

        val serverData = adData.getServerData()
        if (serverData.isNullOrEmpty()) {
            IronLog.INTERNAL.error("serverData is empty")
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "serverData is empty")
            return
        }

        // Reset before the ad is replaced, so isAdAvailable stays false until the flag is set to
        // true again.
        setInterstitialAdAvailability(false)
        interstitialAd = InterstitialAd(placementId, context.applicationContext).apply {
            // The weak reference keeps the listener from holding this adapter alive.
            this.listener = MyTargetInterstitialListener(
                adapterListener = listener,
                adapter = WeakReference(this@MyTargetInterstitialAdapter),
            )

            customParams.setCustomParam("mediation", "8")
            this.loadFromBid(serverData)
        }
    }

    override fun showAd(adData: AdData, activity: Activity, listener: InterstitialAdListener) {
        IronLog.ADAPTER_API.verbose()
        if (!isAdAvailable(adData)) {
            IronLog.INTERNAL.error("Ad is not available")
            listener.onAdShowFailed(1001, "Ad is not available")
            return
        }
        interstitialAd?.show()
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        return interstitialAd != null && isAdAvailableFlag
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        interstitialAd?.destroy()
        // Dropping the reference makes isAdAvailable false whatever the flag holds.
        interstitialAd = null
    }

    /**
     * Besides the reset in loadAd, this is the only place that writes the flag.
     */
    internal fun setInterstitialAdAvailability(newValue: Boolean) {
        isAdAvailableFlag = newValue
    }

}
