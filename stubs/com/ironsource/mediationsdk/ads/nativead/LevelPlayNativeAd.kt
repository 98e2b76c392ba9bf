// Stand-in for ironSource's LevelPlay native ad (the SDK can't be had): its load failure step; no ad loads here.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.logger.IronSourceError

class LevelPlayNativeAd {
    var lastError: IronSourceError? = null

    companion object {
        @JvmStatic
        fun e(ad: LevelPlayNativeAd, error: IronSourceError) {
            ad.lastError = error
        }
    }
}
