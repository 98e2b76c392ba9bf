// Stand-in for the InMobi SDK (an ad service that can't be had): the callbacks of an interstitial ad, each doing nothing unless overridden.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial

abstract class InterstitialAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdWillDisplay(ad: InMobiInterstitial) {}
    open fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdDisplayFailed(ad: InMobiInterstitial) {}
    open fun onAdImpression(ad: InMobiInterstitial) {}
    open fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>?) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>?) {}
    open fun onUserLeftApplication(ad: InMobiInterstitial) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
}
