// Stand-in for the ad SDK's MobileFuse banner listener (under a compiled package): hands the RenlaRix banner's
// events on to the banner callback, the loaded view with its height in dp (50, 90 or 250 by size).
package mobilefusebanner

import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixBannerAd

class RenlaRixBannerListener(
    private val callback: UnifiedBannerCallback,
    private val bannerAd: RenlaRixBannerAd,
    private val adSize: RenlaRixBannerAd.AdSize,
) : RenlaRixBannerAd.Listener {
    override fun onAdLoaded() {
        val height = when (adSize) {
            RenlaRixBannerAd.AdSize.BANNER_320x50 -> 50
            RenlaRixBannerAd.AdSize.BANNER_728x90 -> 90
            RenlaRixBannerAd.AdSize.BANNER_300x250 -> 250
        }
        callback.onAdLoaded(bannerAd, height)
    }

    override fun onAdNotFilled() = callback.onAdLoadFailed(LoadingError.NoFill)
    override fun onAdRendered() {}
    override fun onAdClicked() = callback.onAdClicked()
    override fun onAdExpanded() {}
    override fun onAdCollapsed() {}
    override fun onAdExpired() = callback.onAdExpired()

    override fun onAdError(error: AdError) {
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdLoadFailed(LoadingError.InternalError)
    }
}
