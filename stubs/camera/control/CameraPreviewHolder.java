// Stand-in for CameraView's Camera2 engine under its compiled copy's name (internal to the library): its options, its
// event dispatcher and the metering session a focus gesture builds (camera.control.CameraTask kind 1).
package camera.control;

import camera.callback.MobileFuseMrecListener;
import camera.session.PreviewSession;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.metering.MeteringRegions;

public class CameraPreviewHolder {
    public CameraOptions cameraOptions;
    public MobileFuseMrecListener eventDispatcher;

    public PreviewSession createFocusSession(MeteringRegions regions) {
        return new PreviewSession(regions);
    }
}
