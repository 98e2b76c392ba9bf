/*
 * Handles two buttons of VideoPlayerActivity by mode: 0 closes the screen, and any other mode
 * shares the current video through the system chooser.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import app.ui6.StringHelpers
import java.io.File

class ShareClickListener(val activity: VideoPlayerActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
                return
            }
            else -> {
                // Nothing happens when no video URI is set.
                var shareUri: Uri? = activity.videoUri ?: return
                // A file URI is turned into a content URI by the FileProvider whose authority is
                // the package name plus ".provider"; other schemes, such as content, are shared
                // unchanged.
                if (shareUri!!.scheme == "file") {
                    val authority = StringHelpers.concatStrings(activity.packageName, ".provider")
                    val path = shareUri.path ?: return
                    shareUri = FileProvider.getUriForFile(activity, authority, File(path))
                }
                val intent = Intent("android.intent.action.SEND")
                intent.setType("video/*")
                intent.putExtra("android.intent.extra.STREAM", shareUri)
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
                return
            }
        }
    }
}
