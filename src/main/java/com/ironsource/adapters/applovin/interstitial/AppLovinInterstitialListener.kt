/*
 * Forwards AppLovin SDK callbacks for an interstitial ad to the mediation InterstitialAdListener,
 * logging each one. Load results also update the owning adapter by storing the received ad and
 * setting its availability flag. Video playback callbacks are only logged.
 */
package com.ironsource.adapters.applovin.interstitial

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

/**
 * The adapter is held weakly. Once it has been collected, get() returns null, so the adapter
 * updates are skipped but the listener calls still go through.
 */
internal class AppLovinInterstitialListener(private val listener: InterstitialAdListener,
    private val adapter: WeakReference<AppLovinInterstitialAdapter>) : AppLovinAdLoadListener,
    AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener {
    override fun adClicked(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun adDisplayed(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun adHidden(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun adReceived(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The ad is stored and marked available before success is reported. Each call does its own
        // get(), so either one can find the adapter gone.
        adapter.get()?.setInterstitialAd(appLovinAd)
        adapter.get()?.setInterstitialAdAvailability(true)
        listener.onAdLoadSuccess()
    }

    override fun failedToReceiveAd(errorCode: Int) {
        // The error code is turned into a message once and reused for both the log and the
        // listener. getLoadErrorType maps the same code to the mediation error type.
        val errorString = AppLovinAdapter.getErrorString(errorCode)
        IronLog.ADAPTER_CALLBACK.verbose(
            "Failed to load, errorCode = %s, errorMessage = %s".format(errorCode, errorString))
        // On failure only the availability flag is cleared. Any ad stored earlier is not removed.
        adapter.get()?.setInterstitialAdAvailability(false)
        listener.onAdLoadFailed(AppLovinAdapter.getLoadErrorType(errorCode), errorCode, errorString)
    }

    override fun videoPlaybackBegan(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * percentViewed and fullyWatched are ignored here, and no playback event reaches the listener.
     */
    override fun videoPlaybackEnded(appLovinAd: AppLovinAd, percentViewed: Double, fullyWatched: Boolean) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
