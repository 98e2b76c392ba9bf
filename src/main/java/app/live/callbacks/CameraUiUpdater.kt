/*
 * Switches the camera screen's views between streaming, error and idle states. It is a Runnable,
 * so one instance performs one update each time it is run. The action code given at construction
 * picks the branch. Start shows the stop button, indicator and viewer area and restarts the timer
 * from zero. Error shows a toast and asks the activity to refresh. Stop-session only stops the
 * session. Any other code restores the controls used before streaming.
 */
package app.live.callbacks

import android.content.res.Configuration
import android.os.SystemClock
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import app.graphics.blend.ToastHelper

/**
 * UI updates for [FacebookCameraActivity] around starting, failing and stopping a stream.
 */
class CameraUiUpdater(private val activity: FacebookCameraActivity, private val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            ACTION_START_STREAMING -> {
                activity.transCircleButton.visibility = View.VISIBLE
                activity.progressBar.visibility = View.INVISIBLE
                activity.startButton.visibility = View.GONE
                activity.stopButton.visibility = View.VISIBLE
                activity.indicatorLayout.visibility = View.VISIBLE
                // Setting the base to the current elapsed time makes the chronometer count from
                // zero for this stream.
                activity.timerChronometer.base = SystemClock.elapsedRealtime()
                activity.timerChronometer.start()

                activity.settingLayout.visibility = View.GONE
                // The chat button is shown only while the toolbar toggle is rotated exactly 180
                // degrees; at any other rotation its visibility is left as it was.
                if (activity.toolBarToggle.rotation == 180f) {
                    activity.chatButtonLayout.visibility = View.VISIBLE
                }
                activity.viewerLayout.visibility = View.VISIBLE
            }

            ACTION_STREAMING_ERROR -> {
                val message = activity.getString(R.string.error_message)
                ToastHelper.show(activity, message)
                activity.refreshUi()
            }

            ACTION_STOP_SESSION -> {
                // No view is changed in this branch, so the screen keeps its streaming layout
                // until another update resets it.
                activity.streamSession.stop()
            }

            else -> {
                // Any action code other than the three constants lands here. The ad container is
                // made visible only in landscape and is left untouched in portrait.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.adsContainerCamera.visibility = View.VISIBLE
                }
                // Removes the chat list's child views without requesting a layout pass, then hides
                // the chat panel.
                activity.chatRecycler.removeAllViewsInLayout()
                activity.chatLayout.visibility = View.GONE
                activity.progressBar.visibility = View.GONE
                activity.transCircleButton.visibility = View.VISIBLE
                activity.stopButton.visibility = View.GONE
                activity.timerChronometer.stop()
                activity.rotationLayout.visibility = View.VISIBLE
                activity.indicatorLayout.visibility = View.GONE
                activity.videoInfoLayout.visibility = View.GONE
                activity.infoLayout.visibility = View.VISIBLE
                activity.stopButton.visibility = View.GONE
                activity.createButton.visibility = View.VISIBLE
                activity.messageCountText.visibility = View.GONE
                activity.chatButtonLayout.visibility = View.GONE
                activity.effectiveLayout.visibility = View.VISIBLE
                activity.rotationLayout.visibility = View.VISIBLE
                activity.audioControlLayout.visibility = View.VISIBLE
                activity.flashControlLayout.visibility = View.VISIBLE
                activity.switchCameraLayout.visibility = View.VISIBLE
                activity.resolutionLayout.visibility = View.VISIBLE
                activity.settingLayout.visibility = View.VISIBLE
                activity.viewerLayout.visibility = View.GONE
                activity.topNavigationBar.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Action codes for the constructor; any other value selects the reset-to-idle branch.
         */
        const val ACTION_STREAMING_ERROR = 0
        const val ACTION_START_STREAMING = 1
        const val ACTION_STOP_SESSION = 2
    }
}
