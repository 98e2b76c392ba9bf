// Stand-in for CameraView's Camera1 engine under its compiled copy's name (the library's engine is internal, not its
// public API): the camera it drives, its event dispatcher, the zoom and exposure values already set, and the steps that
// camera.control.ExposureRunnable and ZoomRunnable run, and what its focus steps (camera.control.CameraTask kind 0,
// FocusEndCallback, ads.DispatchRunnable kinds 10 and 11) read: its job scheduler, options, angles, preview surface
// size and the focus reset delay, and the location step (ads.DispatchRunnable kind 12) its location. Each step writes the set value into the camera parameters when
// the camera supports it; otherwise the value goes back to the old one it is given and nothing is reported.
package camera.control;

import android.hardware.Camera;
import android.location.Location;

import camera.callback.MobileFuseMrecListener;
import camera.orchestrator.TaskScheduler;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.size.Size;

public class CameraController {
    public Camera camera;
    public MobileFuseMrecListener eventDispatcher;
    public float exposureCorrectionValue;
    public float zoomValue;
    public final TaskScheduler scheduler = new TaskScheduler();
    public CameraOptions cameraOptions;
    public final Angles rotator = new Angles();
    public Size surfaceSize;
    public long autoFocusResetDelay;
    public Location location;

    /** Writes the location set (if any) into the picture's GPS fields. */
    public boolean configureParameters(Camera.Parameters parameters) {
        if (location == null) {
            return false;
        }
        parameters.removeGpsData();
        parameters.setGpsLatitude(location.getLatitude());
        parameters.setGpsLongitude(location.getLongitude());
        parameters.setGpsAltitude(location.getAltitude());
        parameters.setGpsTimestamp(location.getTime());
        parameters.setGpsProcessingMethod(location.getProvider());
        return true;
    }

    /** The default focus once a focus gesture is over: continuous where the camera has it. */
    public void applyParameters(Camera.Parameters parameters) {
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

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
