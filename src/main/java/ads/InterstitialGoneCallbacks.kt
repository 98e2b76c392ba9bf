package ads

import com.appodeal.ads.InterstitialCallbacks

/**
 * An editor's export interstitial: the ad's end, whether it was closed, failed to show or expired, is one step
 * ([adGone]); the other callbacks do nothing.
 */
abstract class InterstitialGoneCallbacks : InterstitialCallbacks {
    protected abstract fun adGone()

    override fun onInterstitialLoaded(isPrecache: Boolean) = Unit
    override fun onInterstitialFailedToLoad() = Unit
    override fun onInterstitialShown() = Unit
    override fun onInterstitialShowFailed() = adGone()
    override fun onInterstitialClicked() = Unit
    override fun onInterstitialClosed() = adGone()
    override fun onInterstitialExpired() = adGone()
}
