package posting

import android.view.View
import app.live.dialog.SwitchingListener
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity

/**
 * The steps a camera screen's stop callback (app.live.dialog.SwitchingListener) posts to the main thread once the
 * session's stop is done; [kind] picks the step, [listener]'s target is the screen.
 */
class PostedTask(val listener: SwitchingListener, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The older camera screen's stop (kind 13): its controls go back to their state before the broadcast.
            20 -> (listener.target as CameraActivity).refreshUi()
            // The YouTube camera screen's pause (kind 14): the start button comes back, and the next start continues
            // the same broadcast, which stays open on YouTube.
            else -> {
                val activity = listener.target as YoutubeStreamActivity
                activity.resumeExistingBroadcast = true
                activity.progressBar.visibility = View.INVISIBLE
                activity.startButton.visibility = View.VISIBLE
            }
        }
    }
}
