/*
 * Forwards banner events from the RenlaRix SDK to a LevelPlay banner listener. A load success
 * hands over the view and layout params fixed at construction, a render is reported as both opened
 * and screen presented, and clicks pass straight through. A no-fill or an error becomes a load
 * failure. Expiry, expand and collapse are only logged.
 */
package com.ironsource.adapters.mobilefuse.banner

import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixBannerAd

/**
 * Bridges RenlaRix banner callbacks to the LevelPlay banner listener; the same view and layout
 * params are handed over on every successful load.
 */
class RenlaRixBannerListener(
    private val listener: BannerAdListener,
    private val adView: RenlaRixBannerAd,
    private val layoutParams: FrameLayout.LayoutParams

) : RenlaRixBannerAd.Listener {
    override fun onAdLoaded() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdLoadSuccess(adView, layoutParams)
    }

    /**
     * Reports opened first and screen presented second, so one render gives two listener calls.
     */
    override fun onAdRendered() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
        listener.onAdScreenPresented()
    }

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdExpired() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdExpanded() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdCollapsed() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * A no-fill is reported under the no-fill error type with code 1000.
     */
    override fun onAdNotFilled() {
        val message = "Banner ad not filled"
        IronLog.ADAPTER_CALLBACK.verbose(message)
        listener.onAdLoadFailed(
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
            1000, message)
    }

    /**
     * A null error falls back to code 1000 and "Unknown error". Errors during load and during show
     * are both reported through onAdLoadFailed.
     */
    override fun onAdError(error: AdError?) {
        val errorCode: Int = error?.errorCode ?: 1000
        val errorMessage: String = error?.errorMessage ?: "Unknown error"
        IronLog.ADAPTER_CALLBACK.verbose(
            String.format("Failed to load/show, errorCode = %s, errorMessage = %s", errorCode, errorMessage))
        listener.onAdLoadFailed(
            AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
            errorCode, errorMessage)
    }
}
