// Stand-in for CameraView's Camera1 engine under its compiled copy's name (the library's engine is internal, not its
// public API): the camera it drives, its event dispatcher, and the exposure and zoom steps that
// camera.control.ExposureRunnable and ZoomRunnable run; each step sets the camera parameter when the camera supports it.
package camera.control;

import android.hardware.Camera;

import camera.callback.MobileFuseMrecListener;

public class CameraController {
    public Camera camera;
    public MobileFuseMrecListener eventDispatcher;
    public float exposureCorrectionValue;
    public float zoomValue;

    public boolean applyExposureCorrection(Camera.Parameters parameters, float value) {
        float step = parameters.getExposureCompensationStep();
        if (step == 0f) return false;
        float min = parameters.getMinExposureCompensation() * step;
        float max = parameters.getMaxExposureCompensation() * step;
        exposureCorrectionValue = Math.max(min, Math.min(max, value));
        parameters.setExposureCompensation((int) (exposureCorrectionValue / step));
        return true;
    }

    public boolean applyZoom(Camera.Parameters parameters, float zoom) {
        if (!parameters.isZoomSupported()) return false;
        zoomValue = zoom;
        parameters.setZoom((int) (zoom * parameters.getMaxZoom()));
        return true;
    }
}
