// Stand-in for the ad SDK's MobileFuse MREC listener (under a compiled package): hands the RenlaRix banner's
// events on to the MREC callback.
package mobilefusemrec

import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixBannerAd

class RenlaRixMrecListener(
    private val callback: UnifiedMrecCallback,
    private val mrecAd: RenlaRixBannerAd,
) : RenlaRixBannerAd.Listener {
    override fun onAdLoaded() = callback.onAdLoaded(mrecAd)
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
