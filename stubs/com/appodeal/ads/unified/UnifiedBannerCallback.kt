// Stand-in for the ad SDK's banner callback (com.appodeal.ads.unified.UnifiedBannerCallback): a loaded banner's view
// and height.
package com.appodeal.ads.unified

import android.view.View
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData

interface UnifiedBannerCallback : UnifiedViewAdCallback {
    fun onAdLoaded(view: View, height: Int, data: ImpressionLevelData?)
    fun onAdLoaded(view: View, height: Int) = onAdLoaded(view, height, null)
}
