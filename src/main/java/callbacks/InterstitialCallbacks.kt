package callbacks

import com.dalnetix.lily.live.activities.SplashScreenActivity

/**
 * The splash's app-open interstitial (kind 13; the interstitial role of app/live/dialog2/MultiCallback,
 * which waits): a loaded ad lets the splash show it; a failed load, a failed show or the ad's close
 * opens the next screen.
 */
class InterstitialCallbacks(
    private val activity: SplashScreenActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : com.appodeal.ads.InterstitialCallbacks {
    override fun onInterstitialLoaded(isPrecache: Boolean) {
        activity.interstitialLoaded.complete(Unit)
    }

    override fun onInterstitialFailedToLoad() = activity.openNextScreen()
    override fun onInterstitialShown() = Unit
    override fun onInterstitialShowFailed() = activity.openNextScreen()
    override fun onInterstitialClicked() = Unit
    override fun onInterstitialClosed() = activity.openNextScreen()
    override fun onInterstitialExpired() = Unit
}
