/*
 * Surface callbacks for two kinds of owner, chosen by mode: 0 drives a CameraPreview, and any
 * other mode drives an AudioLiveActivity's preview thread. For the camera, the first
 * surfaceChanged after creation or destroy applies the size and sets dispatched, and later calls
 * only update it. Destroy zeroes the size, stops the CameraHolder preview and binding, and clears
 * dispatched. For the activity, create starts a handler thread and posts one PreviewRunnable, and
 * destroy clears the flag and handler and quits the thread.
 */
package app.surface

import android.os.Handler
import android.os.SystemClock
import android.view.SurfaceHolder
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import camera.control.CameraHolder
import runnables.PreviewRunnable
import threads.StringBuilderHelper

class SurfaceCallbackHandler(val owner: Any, val mode: Int) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        when (mode) {
            0 -> CameraPreview.logger.log(1, "callback: surfaceCreated.")

            else -> {
                val activity = owner as AudioLiveActivity
                activity.pipRunning = true

                // This guard stops a repeated surfaceCreated from starting a second thread while
                // one still exists; surfaceDestroyed resets it to null.
                if (activity.pipThread == null) {
                    val thread = StringBuilderHelper.newHandlerThread("AudioScenePreview")
                    activity.pipThread = thread
                    val handler = Handler(thread.looper).also { activity.pipHandler = it }
                    // The runnable receives its handler and a start time from uptimeMillis, which
                    // does not advance during deep sleep.
                    handler.post(PreviewRunnable(activity, handler, SystemClock.uptimeMillis(), 3))
                }
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        when (mode) {
            0 -> {
                val preview = owner as CameraPreview
                CameraPreview.logger.log(
                    1,
                    "callback:", "surfaceChanged",
                    "w:", width, "h:", height,
                    "dispatched:", preview.dispatched
                )

                if (!preview.dispatched) {
                    preview.applySize(width, height)
                    preview.dispatched = true
                } else {
                    preview.updateSize(width, height)
                }
            }

            else -> {}
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        when (mode) {
            0 -> {
                val preview = owner as CameraPreview
                CameraPreview.logger.log(1, "callback: surfaceDestroyed")
                preview.surfaceWidth = 0
                preview.surfaceHeight = 0
                val callback = preview.state
                // With no state attached there is nothing to stop, but the size and flag are still
                // reset.
                if (callback != null) {
                    val engine = callback as CameraHolder
                    CameraHolder.logger.log(1, "onSurfaceDestroyed")
                    engine.stopPreview(false)
                    engine.stopBinding(false)
                }
                // dispatched is cleared last so that the next surfaceChanged after recreation
                // calls applySize again rather than updateSize.
                preview.dispatched = false
            }

            else -> {
                val activity = owner as AudioLiveActivity
                activity.pipRunning = false
                activity.pipHandler = null
                // quitSafely lets messages that are already due run before the looper stops;
                // pipRunning was set false before this.
                activity.pipThread?.quitSafely()
                activity.pipThread = null
            }
        }
    }
}
