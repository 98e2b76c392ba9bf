// Stand-in for CameraView's Camera2 engine under its compiled copy's name (internal to the library): its options, its
// event dispatcher and the metering session a focus gesture builds (camera.control.CameraTask kind 1), which the
// metering reset (ads.DispatchRunnable kind 13) drops again, giving the focus back to its default.
package camera.control;

import camera.callback.MobileFuseMrecListener;
import camera.session.PreviewSession;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.metering.MeteringRegions;

public class CameraPreviewHolder {
    /** The engine's default request flags (none here). */
    public static final int defaultFlags = 0;

    public CameraOptions cameraOptions;
    public MobileFuseMrecListener eventDispatcher;
    /** The metering session of the last focus gesture, null once reset. */
    public PreviewSession focusSession;
    /** Whether the focus runs in its default (continuous) mode rather than on a gesture's regions. */
    public boolean defaultFocus = true;

    public PreviewSession createFocusSession(MeteringRegions regions) {
        focusSession = new PreviewSession(regions);
        defaultFocus = false;
        return focusSession;
    }
}
