package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The interstitial shown while the shorts editor exports: once it is gone (closed, failed or
 * expired) a result that waited for it is shown.
 */
class InterstitialListener(
    private val activity: ShortsEditorActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : InterstitialGoneCallbacks() {
    override fun adGone() {
        activity.interstitialShown = false
        val result = activity.pendingResult ?: return
        activity.pendingResult = null
        ads.animation.CoroutineTaskRunner.showResult(activity, result.first as String)
    }
}
