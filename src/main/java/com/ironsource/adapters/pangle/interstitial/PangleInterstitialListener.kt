/*
 * Forwards Pangle interstitial load and interaction callbacks to the mediation
 * InterstitialAdListener. A load success stores the ad on the adapter and marks it available
 * before reporting success. A load error marks the ad unavailable and maps the error code to an
 * error type. The adapter is held weakly, so if it is gone the adapter updates are skipped but the
 * listener is still notified.
 */
package com.ironsource.adapters.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

class PangleInterstitialListener(
    private val listener: InterstitialAdListener,
    private val adapter: WeakReference<PangleInterstitialAdapter>
) : PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onError(code: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to load - error code = %s, message = %s".format(code, message))

        // This is cleared before the failure is reported, so the adapter already reads as
        // unavailable when onAdLoadFailed runs.
        adapter.get()?.setInterstitialAdAvailability(false)

        // Every code except 20001 keeps this internal error type.
        var errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL

        // 20001 is Pangle's "no fill" error code
        if (code == 20001) {
            errorType =  AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
        }

        listener.onAdLoadFailed(errorType, code, message)
    }

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()

        // The ad is stored before availability is set and success is reported, so the adapter
        // already holds it once it counts as ready.
        adapter.get()?.setInterstitialAd(interstitialAd)

        adapter.get()?.setInterstitialAdAvailability(true)

        listener.onAdLoadSuccess()
    }
}
