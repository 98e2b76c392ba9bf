// Stand-in for the ad SDK's MobileFuse interstitial listener (under a compiled package): hands the RenlaRix
// interstitial's events on to the interstitial callback; an error before the load ends is a failed load, after
// it a failed show.
package mobilefuseinterstitial

import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mobilefuse.interstitial.RenlaRixInterstitial
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixInterstitialAd

class RenlaRixInterstitialListener(
    private val adapter: RenlaRixInterstitial,
    private val callback: UnifiedInterstitialCallback,
) : RenlaRixInterstitialAd.Listener {
    private var loaded = false

    override fun onAdLoaded() {
        loaded = true
        callback.onAdLoaded()
    }

    override fun onAdNotFilled() = callback.onAdLoadFailed(LoadingError.NoFill)
    override fun onAdRendered() = callback.onAdShown()
    override fun onAdClicked() = callback.onAdClicked()
    override fun onAdClosed() = callback.onAdClosed()
    override fun onAdExpired() = callback.onAdExpired()

    override fun onAdError(error: AdError) {
        callback.printError(error.errorMessage, error.errorCode)
        if (loaded) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error.errorMessage, error.errorCode))
        } else {
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }
}
