package ads

import com.appodeal.ads.InterstitialCallbacks
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The interstitial shown while the shorts editor exports: once it is gone (closed, failed or
 * expired) a result that waited for it is shown.
 */
class InterstitialListener(
    private val activity: ShortsEditorActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : InterstitialCallbacks {
    private fun adGone() {
        activity.interstitialShown = false
        val result = activity.pendingResult ?: return
        activity.pendingResult = null
        ads.animation.CoroutineTaskRunner.showResult(activity, result.first as String)
    }

    override fun onInterstitialLoaded(isPrecache: Boolean) = Unit
    override fun onInterstitialFailedToLoad() = Unit
    override fun onInterstitialShown() = Unit
    override fun onInterstitialShowFailed() = adGone()
    override fun onInterstitialClicked() = Unit
    override fun onInterstitialClosed() = adGone()
    override fun onInterstitialExpired() = adGone()
}
