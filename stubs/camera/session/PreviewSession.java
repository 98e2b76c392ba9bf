// Stand-in for CameraView's Camera2 metering action under its compiled copy's name (internal to the library): the
// regions a focus gesture meters.
package camera.session;

import com.otaliastudios.cameraview.metering.MeteringRegions;

public class PreviewSession {
    public final MeteringRegions regions;

    public PreviewSession(MeteringRegions regions) {
        this.regions = regions;
    }
}
