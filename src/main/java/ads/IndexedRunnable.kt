package ads

import android.graphics.PointF
import camera.control.CameraController
import camera.control.CameraTask
import camera.control.FocusEndCallback
import com.otaliastudios.cameraview.gesture.Gesture

/*
 * The camera engine's focus steps, under the name camera.control.CameraTask and FocusEndCallback give them: kinds 10
 * and 11 of the R8-merged runnable ads.DispatchRunnable, which holds the same two bodies (camera.control's files
 * cannot name that class while camera/control/DispatchRunnable.java, another class of that simple name, is out).
 */
class IndexedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 10) {
            // The focus end's timeout (CameraTask kind 0 schedules it 2500 ms after a focus starts): no autofocus
            // answer came, so the focus ends unsuccessful.
            val task = target as CameraTask
            (task.owner as CameraController).eventDispatcher.dispatchOnFocusEnd(task.callback as Gesture?, false,
                task.point as PointF)
        } else {
            // Kind 11, the focus reset: the focus and metering areas are cleared (only where the camera has them) and
            // the default focus comes back.
            val controller = (target as FocusEndCallback).owner.owner as CameraController
            controller.camera.cancelAutoFocus()
            val parameters = controller.camera.parameters
            if (parameters.maxNumFocusAreas > 0) parameters.focusAreas = null
            if (parameters.maxNumMeteringAreas > 0) parameters.meteringAreas = null
            controller.applyParameters(parameters)
            controller.camera.parameters = parameters
        }
    }
}
