/*
 * Applies a zoom on the Camera1 path, writing parameters back only when applyZoom returns true.
 * Then, if notifyListeners is set, it logs and posts to the camera view a zoom event carrying the
 * controller's stored zoomValue and the given points.
 */
package camera.control;

import android.graphics.PointF;
import android.hardware.Camera;

import camera.callback.CameraEventRunnable;
import camera.callback.CameraEventSink;
import camera.callback.MobileFuseMrecListener;

import com.otaliastudios.cameraview.CameraView;

public final class ZoomRunnable implements Runnable {
    public final PointF[] points;
    public final float zoom;
    public final CameraController controller;
    public final boolean notifyListeners;

    public ZoomRunnable(CameraController cameraController, float zoom, boolean notifyListeners, PointF[] points) {
        this.controller = cameraController;
        this.zoom = zoom;
        this.notifyListeners = notifyListeners;
        this.points = points;
    }

    @Override
    public final void run() {
        CameraController cameraController = this.controller;
        Camera.Parameters parameters = cameraController.camera.getParameters();
        if (cameraController.applyZoom(parameters, this.zoom)) {
            cameraController.camera.setParameters(parameters);
            if (this.notifyListeners) {
                MobileFuseMrecListener eventDispatcher = cameraController.eventDispatcher;
                // Reads the value the controller stored rather than the requested zoom, so
                // listeners see the value actually kept.
                float zoomValue = cameraController.zoomValue;
                ((CameraEventSink) eventDispatcher.eventSink).log(1, "dispatchOnZoomChanged", Float.valueOf(zoomValue));
                ((CameraView) eventDispatcher.cameraView).post(
                        new CameraEventRunnable(eventDispatcher, zoomValue, this.points));
            }
        }
    }
}
