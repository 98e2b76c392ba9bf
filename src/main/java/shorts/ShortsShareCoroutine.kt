/*
 * Suspended work for the share screen, chosen by mode. Mode 0 resolves an editing target for the
 * activity's video, logs which kind it is, launches it and closes the screen; any other mode shows
 * a frame from the video in the result image.
 */
package shorts

import analytics.Analytics
import android.widget.Toast
import app.items.VideoFrameExtractor
import app.shorts.FlattenedProject
import app.shorts.ProjectLaunch
import app.shorts.resolveShortIntent
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShortsShareCoroutine(
    private val mode: Int,
    private val activity: ShortsShareActivity,
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                val videoUri = activity.videoUri
                // Only the lookup runs on the IO dispatcher; the activity calls after it run back
                // on the caller's context, so run must be called from a main-thread coroutine.
                val target = withContext(Dispatchers.IO) {
                    resolveShortIntent(activity, videoUri)
                }
                // The local mode shadows the constructor property, and any target that is not a
                // ProjectLaunch is logged as flattened.
                val mode = if (target is ProjectLaunch) "project" else "flattened"
                Analytics.logEvent(activity, "shorts_reedit", "mode" to mode, "from" to "share")
                // The toast only warns; the flattened target is still launched.
                if (target is FlattenedProject && target.sourceMissing) {
                    Toast.makeText(activity, R.string.shorts_reedit_source_missing, Toast.LENGTH_SHORT).show()
                }
                activity.startActivity(target.intent)
                activity.finish()
            }
            else -> {
                val bitmap = withContext(Dispatchers.IO) {
                    VideoFrameExtractor.extractFrame(activity, activity.videoUri, 1000L, 480)
                }
                // A null frame leaves the image view unchanged.
                if (bitmap != null) {
                    activity.binding.ivResult.setImageBitmap(bitmap)
                }
            }
        }
    }
}
