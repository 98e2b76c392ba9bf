/*
 * Relays Vungle interstitial callbacks to the mediation SDK's interstitial listener, logging each
 * one first. Load results become load success or failure, impression becomes opened, end becomes
 * closed, click becomes clicked, and play failure becomes show failed; start and leave-application
 * are only logged.
 */
package com.ironsource.adapters.vungle.interstitial

import com.ironsource.adapters.vungle.VungleAdapter
import com.ironsource.mediationsdk.logger.IronLog
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

class VungleInterstitialListener(
    private val listener: com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
) : InterstitialAdListener {

    override fun onAdLoaded(baseAd: BaseAd) {
        // A null creative id becomes an empty string, so null and empty ids both take the branch
        // with no extra data.
        val creativeId = baseAd.creativeId.orEmpty()
        IronLog.ADAPTER_CALLBACK.verbose("creativeId = %s".format(creativeId))

        if (creativeId.isNotEmpty()) {
            listener.onAdLoadSuccess(mapOf("creativeId" to creativeId))
        } else {
            listener.onAdLoadSuccess()
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * Opened is reported here on impression, not in onAdStart.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load, errorCode = %s, errorMessage = %s".format(adError.code, adError.errorMessage))
        // VungleAdapter maps the error to a load error type, while the raw code and message are
        // forwarded unchanged.
        listener.onAdLoadFailed(VungleAdapter.getLoadErrorType(adError), adError.code, adError.errorMessage)
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to play, errorCode = %s, errorMessage = %s".format(adError.code, adError.errorMessage))
        listener.onAdShowFailed(adError.code, adError.errorMessage)
    }
}
