// Stand-in for ironSource's myTarget interstitial listener (not served on Maven Central; an ad service that can't be
// had): hands myTarget's interstitial events on to the mediation listener, as MyTargetBannerListener does for banners.
package com.ironsource.adapters.mytarget.interstitial

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference

internal class MyTargetInterstitialListener(
    private val adapterListener: InterstitialAdListener,
    private val adapter: WeakReference<MyTargetInterstitialAdapter>,
) : InterstitialAd.InterstitialAdListener {
    override fun onLoad(ad: InterstitialAd) {
        adapter.get()?.setInterstitialAdAvailability(true)
        adapterListener.onAdLoadSuccess()
    }

    override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) {
        adapterListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, error.code, error.message)
    }

    override fun onClick(ad: InterstitialAd) = adapterListener.onAdClicked()

    override fun onDisplay(ad: InterstitialAd) = adapterListener.onAdOpened()

    override fun onDismiss(ad: InterstitialAd) = adapterListener.onAdClosed()
}
