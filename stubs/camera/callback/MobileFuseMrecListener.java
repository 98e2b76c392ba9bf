// Stand-in for CameraView's engine callbacks under its compiled copy's name (internal to the library): the logger
// and the camera view that camera.control.ExposureRunnable and ZoomRunnable report to, and the focus end that the
// focus steps (camera.control.FocusEndCallback, ads.DispatchRunnable kind 10) report: it is logged; the camera view's
// listeners are private to the library, so it tells none.
package camera.callback;

import android.graphics.PointF;

import com.otaliastudios.cameraview.gesture.Gesture;

public class MobileFuseMrecListener {
    public Object eventSink;
    public Object cameraView;

    public void dispatchOnFocusEnd(Gesture gesture, boolean success, PointF point) {
        ((CameraEventSink) eventSink).log(1, "dispatchOnFocusEnd", gesture, success, point);
    }
}
