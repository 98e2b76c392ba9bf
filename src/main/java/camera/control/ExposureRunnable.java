/*
 * Applies an exposure correction on the Camera1 path and, when asked, notifies listeners.
 * Parameters are fetched, changed by applyExposureCorrection and written back only when that call
 * returns true, so listeners hear nothing about a rejected value. The reported value is the
 * controller's stored exposureCorrectionValue rather than the requested correction.
 */
package camera.control;

import android.graphics.PointF;
import android.hardware.Camera;

import camera.callback.CameraEventRunnable;
import camera.callback.CameraEventSink;
import camera.callback.MobileFuseMrecListener;

import com.otaliastudios.cameraview.CameraView;

public final class ExposureRunnable implements Runnable {
    public final CameraController controller;
    public final float correction;
    /**
     * Passed unchanged, together with points, into the event posted to the camera view.
     */
    public final float[] range;
    public final boolean notifyListeners;
    public final PointF[] points;

    public ExposureRunnable(CameraController cameraController, float correction, boolean notifyListeners, float[] range, PointF[] points) {
        this.controller = cameraController;
        this.correction = correction;
        this.notifyListeners = notifyListeners;
        this.range = range;
        this.points = points;
    }

    @Override
    public final void run() {
        CameraController cameraController = this.controller;
        Camera.Parameters parameters = cameraController.camera.getParameters();
        if (cameraController.applyExposureCorrection(parameters, this.correction)) {
            cameraController.camera.setParameters(parameters);
            // The event is logged first and then posted, so listeners run later on the view's
            // thread.
            if (this.notifyListeners) {
                MobileFuseMrecListener eventDispatcher = cameraController.eventDispatcher;
                float exposureValue = cameraController.exposureCorrectionValue;
                ((CameraEventSink) eventDispatcher.eventSink).log(1, "dispatchOnExposureCorrectionChanged",
                        Float.valueOf(exposureValue));
                ((CameraView) eventDispatcher.cameraView).post(new CameraEventRunnable(eventDispatcher,
                        exposureValue, this.range, this.points));
            }
        }
    }
}
