package ads.animation

import ads.ShortsEditSpec
import android.net.Uri
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The end of a finished export of the shorts editor (kind 2): the file leaves the hidden
 * .pending folder for the exports folder; its result is shown at once, or after the interstitial
 * that is still on screen.
 */
class CoroutineTaskRunner(
    private val project: ShortsEditSpec,
    private val activity: ShortsEditorActivity,
    private val outputPath: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val path = withContext(Dispatchers.IO) { publish(File(outputPath)).path }
        if (activity.interstitialShown) {
            activity.pendingResult = path to project
            return
        }
        showResult(activity, path)
    }

    companion object {
        /** Moves a finished export from the .pending folder into the folder above it. */
        @JvmStatic
        fun publish(file: File): File {
            val parent = file.parentFile ?: return file
            if (parent.name != ".pending") return file
            val target = File(parent.parentFile, file.name)
            return if (file.renameTo(target)) target else file
        }

        /**
         * Tells where the short was saved, opens the share screen of the short (closing it comes
         * back to the editor) and brings the preview back behind it.
         */
        @JvmStatic
        fun showResult(activity: ShortsEditorActivity, path: String) {
            Toast.makeText(activity, activity.getString(R.string.shorts_saved, path), Toast.LENGTH_LONG).show()
            activity.startActivity(ShortsShareActivity.newIntent(activity, Uri.fromFile(File(path))))
            activity.rebuildPlayer(true)
        }
    }
}
