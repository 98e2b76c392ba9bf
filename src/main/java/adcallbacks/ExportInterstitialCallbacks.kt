package adcallbacks

import android.view.View
import ads.InterstitialGoneCallbacks
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/**
 * The interstitial shown when the video editor's export starts: once it is gone (closed, failed or
 * expired) the save overlay shows while the export still runs, or the end that waited for it.
 */
class ExportInterstitialCallbacks(
    private val activity: VideoEditSimpleActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : InterstitialGoneCallbacks() {
    override fun adGone() {
        if (!activity.hasPendingExit) return
        activity.hasPendingExit = false
        if (activity.isExporting) activity.mBinding.overlayVideoSave.visibility = View.VISIBLE
        // An end that waited for the ad is handed on once the editor shows again.
        val result = activity.pendingExport ?: return
        if (activity.isPaused) return
        activity.pendingExport = null
        activity.onExportFinished(result.first, result.second)
    }
}
