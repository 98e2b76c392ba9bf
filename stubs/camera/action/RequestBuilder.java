// Stand-in for CameraView's timed action under its compiled copy's name (internal to the library): the action it
// wraps, the time it gives up after, and the callbacks told of its end. Without the library's Camera2 session nothing
// ends here, so the callbacks are only kept.
package camera.action;

import camera.control.CameraPreviewHolder;
import camera.control.CameraRequest;
import camera.session.PreviewSession;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder {
    public final int kind;
    public long timeoutMillis;
    public PreviewSession session;
    public CameraPreviewHolder holder;
    public final List<CameraRequest> callbacks = new ArrayList<>();

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    public void start(CameraPreviewHolder holder) {
        this.holder = holder;
    }

    public void addCallback(CameraRequest callback) {
        callbacks.add(callback);
    }
}
