/*
 * Translates interstitial ad callbacks from the ad SDK into calls on the given mediation
 * InterstitialAdListener, logging each event before forwarding it. A load success carries a
 * creative id taken from the auction result when one is present. Impressions are reported as
 * opens. Clicks, closes and show failures pass straight through, and expiry reaches no listener
 * method.
 */
package com.ironsource.adapters.bidmachine.interstitial

import com.ironsource.adapters.bidmachine.BidMachineAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronLog

import io.bidmachine.x1_2

import aderror.AdError

import interstitialad.InterstitialAd
import interstitialad.InterstitialAdCallback

internal class BidMachineInterstitialListener(private val listener: InterstitialAdListener) :
    InterstitialAdCallback {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Stays null when the ad has no auction result, which leads to the plain success call
        // below.
        var creativeId: CharSequence? = null
        interstitialAd.auctionResult?.let { auctionResult ->
            creativeId = (auctionResult as x1_2).e
        }

        IronLog.ADAPTER_CALLBACK.verbose("creativeId = ${creativeId ?: ""}")

        // takeUnless yields null for a null or empty id, so the elvis branch calls the no-argument
        // onAdLoadSuccess. Otherwise the id is sent in a map under creativeId, and the !! cannot
        // throw because the check already excluded null. onAdLoadSuccess returns Unit, never null,
        // so only one of the two calls runs.
        listener.takeUnless { creativeId.isNullOrEmpty() }
            ?.onAdLoadSuccess(mapOf("creativeId" to creativeId!!))
            ?: listener.onAdLoadSuccess()
    }

    override fun onAdLoadFailed(interstitialAd: InterstitialAd, error: AdError) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to load, errorCode = %s, errorMessage = %s".format(error.errorCode, error.errorMessage))
    
        // The error is classified by the adapter's shared helper, so both listeners map load
        // errors the same way.
        val errorType = BidMachineAdapter.getLoadErrorType(error)
        listener.onAdLoadFailed(errorType, error.errorCode, error.errorMessage)
    }

    override fun onAdImpression(interstitialAd: InterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The SDK's impression callback is what marks the ad as opened for mediation.
        listener.onAdOpened()
    }

    override fun onAdShowFailed(interstitialAd: InterstitialAd, error: AdError) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to show, errorCode = %s, errorMessage = %s".format(error.errorCode, error.errorMessage))
        listener.onAdShowFailed(error.errorCode, error.errorMessage)
    }

    override fun onAdClicked(interstitialAd: InterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdClosed(interstitialAd: InterstitialAd, finished: Boolean) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The finished flag is dropped, so every close is reported the same way.
        listener.onAdClosed()
    }

    override fun onAdExpired(interstitialAd: InterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Expiry is only logged; the listener is not notified.
    }
}
