/*
 * Relays interstitial events from two SDK listeners, LevelPlay's and myTarget's, into one
 * UnifiedInterstitialCallback. LevelPlay events also pass the m_2.I result of their ad info to
 * onAdRevenueReceived, while myTarget events send no such data. Load and show errors are printed
 * through the callback before the failure is reported.
 */
package com.appodeal.ads.adapters.level_play.interstitial

import com.appodeal.ads.ShowError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.facebook.appevents.m_2
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class LevelPlayInterstitialAdapter(
    private val callback: UnifiedInterstitialCallback
) : LevelPlayInterstitialAdListener, InterstitialAd.InterstitialAdListener {

    // LevelPlayInterstitialAdListener

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Only revenue is reported; no lifecycle event is raised.
        callback.onAdRevenueReceived(m_2.I(adInfo))
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        callback.onAdClicked()
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        // Revenue is reported before onAdShown.
        callback.onAdRevenueReceived(m_2.I(adInfo))
        callback.onAdShown()
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        callback.printError(error.errorMessage, error.errorCode)
        // The same message and code are wrapped as a network show error.
        callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(
                error.errorMessage,
                error.errorCode
            )
        )
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        callback.onAdClosed()
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Converted once and passed to both the revenue and loaded callbacks, revenue first.
        val impressionData = m_2.I(adInfo)
        callback.onAdRevenueReceived(impressionData)
        callback.onAdLoaded(impressionData)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdLoadFailed(m_2.J(error))
    }

    // InterstitialAdListener

    override fun onLoad(ad: InterstitialAd?) {
        // Unlike the LevelPlay path, loaded is reported with no impression data.
        callback.onAdLoaded()
    }

    override fun onNoAd(e: IAdLoadingError, ad: InterstitialAd?) {
        callback.printError(e.message, e.code)
        // No converted error exists on this path, so null is passed, and the message and code
        // reach only printError.
        callback.onAdLoadFailed(null)
    }

    override fun onDismiss(ad: InterstitialAd?) {
        callback.onAdClosed()
    }

    override fun onDisplay(ad: InterstitialAd?) {
        callback.onAdShown()
    }

    override fun onClick(ad: InterstitialAd?) {
        callback.onAdClicked()
    }

    override fun onVideoCompleted(ad: InterstitialAd?) {
        callback.onAdFinished()
    }

    override fun onFailedToShow(ad: InterstitialAd?) {
        // The myTarget callback carries no error, so a fixed message and a null code are sent.
        callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(
                "MyTargetInterstitial",
                null
            )
        )
    }
}
