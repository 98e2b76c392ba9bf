// Stand-in for the ad SDK's callback of an ad shown in a view (com.appodeal.ads.unified.UnifiedViewAdCallback):
// the events banners and MRECs share.
package com.appodeal.ads.unified

import com.appodeal.ads.ShowError

interface UnifiedViewAdCallback : UnifiedAdCallback {
    fun onAdClicked()
    override fun onAdShowFailed(error: ShowError)
    fun onAdExpired()
}
