/*
 * Loads a RenlaRix interstitial from the application context and plays it later from show. load
 * creates the ad, applies muting, attaches a listener and starts loading. show plays the stored ad
 * only when it reports that it is loaded; otherwise the callback gets a show failure. onDestroy
 * only clears the field, so show after destroy fails.
 */
package com.appodeal.ads.adapters.mobilefuse.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.renlarix.sdk.RenlaRixInterstitialAd
import mobilefuseinterstitial.RenlaRixInterstitialListener

class RenlaRixInterstitial : UnifiedInterstitial<MobileFuseAdUnitParams>() {

    private var interstitialAd: RenlaRixInterstitialAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: MobileFuseAdUnitParams,
        callback: UnifiedInterstitialCallback
    ) {
        interstitialAd = RenlaRixInterstitialAd(
            contextProvider.applicationContext,
            adUnitParams.placementId
        ).apply {
            setMuted(adUnitParams.isMuted)
            // `this@RenlaRixInterstitial` passes the adapter rather than the ad, because inside
            // apply plain `this` refers to the ad.
            setListener(RenlaRixInterstitialListener(this@RenlaRixInterstitial, callback))
            loadAd()
        }
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        val interstitial = interstitialAd
        if (interstitial != null && interstitial._isLoaded()) {
            interstitial.showAd()
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    override fun onDestroy() {
        interstitialAd = null
    }
}
