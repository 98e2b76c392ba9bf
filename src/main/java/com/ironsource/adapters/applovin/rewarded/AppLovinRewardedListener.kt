/*
 * Forwards AppLovin SDK callbacks for a rewarded video ad to the mediation
 * RewardedVideoAdListener, logging each one. Load results update the owning adapter, which is
 * reached through a weak reference, by storing the ad and setting its availability flag. The
 * reward is granted from playback completion alone. AppLovin's reward verification callbacks are
 * only logged.
 */
package com.ironsource.adapters.applovin.rewarded

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

/**
 * If the adapter has been collected, get() returns null, so adapter updates are skipped while
 * listener events are still delivered.
 */
internal class AppLovinRewardedListener(private val listener: RewardedVideoAdListener,
    private val adapter: WeakReference<AppLovinRewardedAdapter>) : AppLovinAdLoadListener,
    AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener,
    AppLovinAdRewardListener {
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
        // The ad is stored and its availability set before success is reported. The two get()
        // calls are separate, so either can find the adapter already collected.
        adapter.get()?.setLoadedAppLovinAd(appLovinAd)
        adapter.get()?.setRewardedAdAvailability(true)
        listener.onAdLoadSuccess()
    }

    override fun failedToReceiveAd(errorCode: Int) {
        val errorString = AppLovinAdapter.getErrorString(errorCode)
        IronLog.ADAPTER_CALLBACK.verbose(
            "Failed to load, errorCode = %s, errorMessage = %s".format(errorCode, errorString))
        // Failure clears availability but leaves any previously stored ad in place. The error code
        // is passed through both as a raw number and as the mapped type.
        adapter.get()?.setRewardedAdAvailability(false)
        listener.onAdLoadFailed(AppLovinAdapter.getLoadErrorType(errorCode), errorCode, errorString)
    }

    override fun videoPlaybackBegan(appLovinAd: AppLovinAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Playback start is the point at which the listener hears onAdStarted.
        listener.onAdStarted()
    }

    override fun videoPlaybackEnded(appLovinAd: AppLovinAd, percentViewed: Double, isFullyWatched: Boolean) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // onAdEnded always fires before any reward. For example, playback ending with
        // isFullyWatched false sends onAdEnded and no onAdRewarded. percentViewed is never
        // consulted.
        listener.onAdEnded()
        if (isFullyWatched) {
            listener.onAdRewarded()
        }
    }

    /**
     * These four reward callbacks only log. A rejected, over-quota or failed validation result
     * neither blocks nor revokes a reward already sent from videoPlaybackEnded.
     */
    override fun userRewardVerified(appLovinAd: AppLovinAd, response: MutableMap<String, String>) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun userOverQuota(appLovinAd: AppLovinAd, response: MutableMap<String, String>) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun userRewardRejected(appLovinAd: AppLovinAd, response: MutableMap<String, String>) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun validationRequestFailed(appLovinAd: AppLovinAd, errorCode: Int) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
