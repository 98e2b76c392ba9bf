// Stand-in for the ad SDK's AdMob network adapter: maps an AdMob load error to the SDK's load failure kind
// (AdMob's codes: 1 invalid request, 2 network error, 3 no fill; anything else an internal error).
package com.appodeal.ads.adapters.admob.unified

import com.appodeal.ads.networking.LoadingError
import com.google.android.gms.ads.LoadAdError

object UnifiedAdmobNetwork {
    fun mapError(error: LoadAdError): LoadingError = when (error.code) {
        1 -> LoadingError.RequestError
        2 -> LoadingError.ConnectionError
        3 -> LoadingError.NoFill
        else -> LoadingError.InternalError
    }
}
