// Stand-in for CameraView's engine callbacks under its compiled copy's name (internal to the library): the logger
// and the camera view that camera.control.ExposureRunnable and ZoomRunnable report to.
package camera.callback;

public class MobileFuseMrecListener {
    public Object eventSink;
    public Object cameraView;
}
