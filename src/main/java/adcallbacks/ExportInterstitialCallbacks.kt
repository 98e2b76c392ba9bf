package adcallbacks

import android.view.View
import com.appodeal.ads.InterstitialCallbacks
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/**
 * The interstitial shown when the video editor's export starts: once it is gone (closed, failed or
 * expired) the save overlay shows while the export still runs, or the end that waited for it.
 */
class ExportInterstitialCallbacks(
    private val activity: VideoEditSimpleActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : InterstitialCallbacks {
    private fun adGone() {
        if (!activity.hasPendingExit) return
        activity.hasPendingExit = false
        if (activity.isExporting) activity.mBinding.overlayVideoSave.visibility = View.VISIBLE
        // An end that waited for the ad is handed on once the editor shows again.
        val result = activity.pendingExport ?: return
        if (activity.isPaused) return
        activity.pendingExport = null
        activity.onExportFinished(result.first, result.second)
    }

    override fun onInterstitialLoaded(isPrecache: Boolean) = Unit
    override fun onInterstitialFailedToLoad() = Unit
    override fun onInterstitialShown() = Unit
    override fun onInterstitialShowFailed() = adGone()
    override fun onInterstitialClicked() = Unit
    override fun onInterstitialClosed() = adGone()
    override fun onInterstitialExpired() = adGone()
}
