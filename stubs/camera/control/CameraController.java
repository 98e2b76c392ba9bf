// Stand-in for CameraView's Camera1 engine under its compiled copy's name (the library's engine is internal, not its
// public API): the camera it drives, its event dispatcher, the zoom and exposure values already set, and the steps that
// camera.control.ExposureRunnable and ZoomRunnable run. Each step writes the set value into the camera parameters when
// the camera supports it; otherwise the value goes back to the old one it is given and nothing is reported.
package camera.control;

import android.hardware.Camera;

import camera.callback.MobileFuseMrecListener;

public class CameraController {
    public Camera camera;
    public MobileFuseMrecListener eventDispatcher;
    public float exposureCorrectionValue;
    public float zoomValue;

    public boolean applyExposureCorrection(Camera.Parameters parameters, float oldValue) {
        float step = parameters.getExposureCompensationStep();
        if (step == 0f) {
            exposureCorrectionValue = oldValue;
            return false;
        }
        float min = parameters.getMinExposureCompensation() * step;
        float max = parameters.getMaxExposureCompensation() * step;
        exposureCorrectionValue = Math.max(min, Math.min(max, exposureCorrectionValue));
        parameters.setExposureCompensation((int) (exposureCorrectionValue / step));
        return true;
    }

    public boolean applyZoom(Camera.Parameters parameters, float oldValue) {
        if (!parameters.isZoomSupported()) {
            zoomValue = oldValue;
            return false;
        }
        parameters.setZoom((int) (zoomValue * parameters.getMaxZoom()));
        return true;
    }
}
