// Stand-in for the Bidon (zaldetra) ad SDK's interstitial listener (the SDK can't be had; it loads no ad here).
package org.zaldetra.sdk.ads.interstitial

import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AuctionInfo
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue

interface InterstitialListener {
    fun onAdLoaded(ad: Ad, auctionInfo: AuctionInfo)
    fun onAdLoadFailed(auctionInfo: AuctionInfo?, cause: BidonError)
    fun onAdShown(ad: Ad)
    fun onAdShowFailed(cause: BidonError)
    fun onAdClicked(ad: Ad)
    fun onAdClosed(ad: Ad)
    fun onAdExpired(ad: Ad)
    fun onRevenuePaid(ad: Ad, adValue: AdValue)
}
