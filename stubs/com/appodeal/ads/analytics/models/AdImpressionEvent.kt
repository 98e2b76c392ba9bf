// Stand-ins for the ad SDK's impression analytics models (com.appodeal.ads.analytics.models; the SDK can't be had):
// an ad view's render event with the impression's parameters (ads.ActionTask kinds 5 and 8 build them).
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType

data class GeneralAdImpressionParams(
    val adType: AdType,
    val impressionId: String,
    val placementId: String,
    val status: Any?,
    val adUnitName: String,
    val demandSource: String,
    val ecpm: Double,
)

sealed class AdImpressionEvent(val params: GeneralAdImpressionParams) {
    class AdViewRender(params: GeneralAdImpressionParams) : AdImpressionEvent(params)
}
