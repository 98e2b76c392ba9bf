// Stand-in for the ad SDK's full-screen ad callback (com.appodeal.ads.unified.UnifiedFullscreenAdCallback): the load,
// show and close events an adapter reports.
package com.appodeal.ads.unified

import com.appodeal.ads.ShowError
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData

interface UnifiedFullscreenAdCallback : UnifiedAdCallback {
    fun onAdLoaded(data: ImpressionLevelData?)
    fun onAdLoaded() = onAdLoaded(null)
    fun onAdShown()
    override fun onAdShowFailed(error: ShowError)
    fun onAdClicked()
    fun onAdClicked(listener: UnifiedAdCallbackClickTrackListener?) = onAdClicked()
    fun onAdClosed()
    fun onAdFinished()
    fun onAdExpired()
}
