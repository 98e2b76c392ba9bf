/*
 * Acts on the finished video according to mode: mode 0 opens the file in a video viewer, and other
 * modes share it through a system chooser. Both build a content Uri from videoInfo.urlLink through
 * h0_2.N.
 */
package app.ui6

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.ShareCompat
import com.dalnetix.lily.live.activities.VideoEndedActivity
import com.moloco.sdk.internal.publisher.h0_2
import java.io.File

class VideoEndedAction(
    private val activity: VideoEndedActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Opens the video in an external player
            0 -> try {
                val urlLink: String? = activity.videoInfo.urlLink
                val fileUriS = h0_2.N(activity, File(urlLink))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(fileUriS, "video/mp4")
                // The read grant lets the receiving app open the Uri, which it could not read
                // otherwise.
                activity.startActivity(
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            } catch (e: Exception) {
                // Failures, including having no app to handle the view intent, are logged and
                // reported to the user.
                Log.d("VideoEndedAction", e.toString())
                Toast.makeText(activity, "Unable to open video", Toast.LENGTH_SHORT).show()
            }
            // Shares the video through a chooser
            else -> {
                val share = ShareCompat.IntentBuilder(activity)
                val urlLink: String? = activity.videoInfo.urlLink
                // A null link becomes an empty path here, and a null Uri only skips the stream, so
                // the chooser still opens. Unlike mode 0, this branch has no catch.
                val fileUri = h0_2.N(activity, File(urlLink ?: ""))
                if (fileUri != null) {
                    share.addStream(fileUri)
                }
                share.setType("video/mp4")
                share.setChooserTitle("Share video...")
                share.startChooser()
            }
        }
    }
}
