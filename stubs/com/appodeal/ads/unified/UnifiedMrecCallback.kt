// Stand-in for the ad SDK's MREC callback (com.appodeal.ads.unified.UnifiedMrecCallback): a loaded MREC's view.
package com.appodeal.ads.unified

import android.view.View
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData

interface UnifiedMrecCallback : UnifiedViewAdCallback {
    fun onAdLoaded(view: View, data: ImpressionLevelData?)
    fun onAdLoaded(view: View) = onAdLoaded(view, null)
}
