// Stand-in for the ad SDK's callback that an ad network adapter reports a load to (com.appodeal.ads.unified.UnifiedAdCallback):
// no ad network runs here, so nothing calls it.
package com.appodeal.ads.unified

import com.appodeal.ads.ShowError
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError

interface UnifiedAdCallback {
    fun printError(message: String?, code: Any?)
    fun onAdLoadFailed(error: LoadingError?)
    fun onAdRevenueReceived(data: ImpressionLevelData?)
    fun onAdShowFailed(error: ShowError) {}

    /** The mediation's auction details of a load (their form is the mediation's own). */
    fun onAdditionalInfoLoaded(info: Any?)
}
