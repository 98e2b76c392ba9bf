/*
 * Handles a dialog button for the Facebook camera screen. ACTION_RETRY clears the current stream
 * and clicks the create button again. Any other action hides the form, shows progress and starts
 * streaming to the stream's RTMP URL.
 */
package app.live.callbacks

import android.content.DialogInterface
import android.view.View
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity

/**
 * Dialog click listener for [FacebookCameraActivity]: retries creation or starts the stream.
 */
class StreamDialogClickListener(
    private val activity: FacebookCameraActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    companion object {
        const val ACTION_RETRY = 0
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            ACTION_RETRY -> {
                activity.facebookStream = null
                activity.createButton.callOnClick()
            }
            else -> {
                activity.infoLayout.visibility = View.INVISIBLE
                activity.createButton.visibility = View.GONE
                activity.transCircleButton.visibility = View.GONE
                activity.progressBar.visibility = View.VISIBLE
                // Requires facebookStream and its rtmpUrl to be set; if either is null, the !!
                // throws NullPointerException.
                activity.startStreaming(activity.facebookStream?.rtmpUrl!!)
            }
        }
    }
}
