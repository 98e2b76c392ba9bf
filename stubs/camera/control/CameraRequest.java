// Stand-in for CameraView's action callback under its compiled copy's name (internal to the library): what a focus
// action (camera.control.CameraTask kind 1) reports its end to: the task and the metering session.
package camera.control;

public class CameraRequest {
    public final int kind;
    public final Object task;
    public final Object session;

    public CameraRequest(int kind, Object task, Object session) {
        this.kind = kind;
        this.task = task;
        this.session = session;
    }
}
