package camera.control;

import android.graphics.PointF;
import android.hardware.Camera;

import camera.callback.CameraEventRunnable;
import camera.callback.CameraEventSink;
import camera.callback.MobileFuseMrecListener;

import com.otaliastudios.cameraview.CameraView;

/**
 * Applies a zoom value on the Camera API and optionally notifies listeners.
 */
public final class ZoomRunnable implements Runnable {
    public final PointF[] points;
    public final float zoom;
    public final CameraController controller;
    public final boolean notifyListeners;

    public ZoomRunnable(CameraController cameraController, float f, boolean z, PointF[] pointFArr) {
        this.controller = cameraController;
        this.zoom = f;
        this.notifyListeners = z;
        this.points = pointFArr;
    }

    @Override
    public final void run() {
        CameraController cameraController = this.controller;
        Camera.Parameters parameters = cameraController.camera.getParameters();
        // Parameters are written back only when applyZoom reports a change, which avoids a
        // redundant setParameters call.
        if (cameraController.applyZoom(parameters, this.zoom)) {
            cameraController.camera.setParameters(parameters);
            if (this.notifyListeners) {
                MobileFuseMrecListener renlaRixMrecListener = cameraController.eventDispatcher;
                // Reports the controller's stored zoomValue, which is not necessarily the
                // requested zoom field.
                float zoomValue = cameraController.zoomValue;
                ((CameraEventSink) renlaRixMrecListener.eventSink).log(1, "dispatchOnZoomChanged", Float.valueOf(zoomValue));
                ((CameraView) renlaRixMrecListener.cameraView).post(
                        new CameraEventRunnable(renlaRixMrecListener, zoomValue, this.points));
            }
        }
    }
}
