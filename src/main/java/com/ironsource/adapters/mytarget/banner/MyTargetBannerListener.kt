/*
 * Forwards each myTarget banner view event to one LevelPlay banner listener callback, logging it
 * first. The layout params are fixed by the adapter at load time, so onLoad reports the view at
 * the size loadAd chose. Failure codes and messages from the network pass through unchanged.
 */
package com.ironsource.adapters.mytarget.banner

import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError

internal class MyTargetBannerListener(
    private val listener: BannerAdListener,
    private val layoutParams: FrameLayout.LayoutParams
) : MyTargetView.MyTargetViewListener {
    override fun onLoad(myTargetView: MyTargetView) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The loaded view itself is handed to LevelPlay for display.
        listener.onAdLoadSuccess(myTargetView, layoutParams)
    }

    override fun onClick(myTargetView: MyTargetView) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onShow(myTargetView: MyTargetView) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // A shown banner is reported as opened.
        listener.onAdOpened()
    }

    override fun onNoAd(iAdLoadingError: IAdLoadingError, myTargetView: MyTargetView) {
        IronLog.ADAPTER_CALLBACK.verbose("Failed to load ad, errorCode = %s, errorMessage = %s".format(iAdLoadingError.code, iAdLoadingError.message))
        // Passes on the network's own error code rather than a fixed adapter code.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, iAdLoadingError.code, iAdLoadingError.message)
    }
}
