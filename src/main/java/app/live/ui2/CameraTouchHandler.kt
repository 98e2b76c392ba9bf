package app.live.ui2

import android.view.MotionEvent
import android.view.View
import com.dalnetix.lily.live.streams.api.devices.APPCameraView

/**
 * A tap on the camera live's preview: the camera the preview runs on focuses once and, focused, goes back to
 * continuous focus ([ContinuousFocusCallback]); a preview that is not running, or no camera opened, does nothing.
 */
class CameraTouchHandler(val cameraView: APPCameraView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP) return event.actionMasked == MotionEvent.ACTION_DOWN
        val camera = cameraView.camera.hardwareCamera
        if (cameraView.isPreviewing && camera != null) {
            runCatching { camera.autoFocus(ContinuousFocusCallback(this)) }
        }
        return true
    }
}
