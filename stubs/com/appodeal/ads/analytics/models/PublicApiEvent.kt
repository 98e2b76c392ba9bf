// Stand-in for the ad SDK's public-API analytics events (com.appodeal.ads.analytics.models; the SDK can't be had):
// a show call of an ad type and its result (ads.DeferredAction kind 1 builds one).
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType

sealed class PublicApiEvent {
    enum class Result { SHOW, SHOW_ERROR }

    data class SdkApiShow(val adType: AdType, val result: Result) : PublicApiEvent()
}
