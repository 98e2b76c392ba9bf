package errors;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

import app.error.StreamError;
import stream.StreamStatus;

/**
 * Main-thread steps of the camera screens, chosen by kind; kind 23 shows a stream error that the
 * stream's status callback reported.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public RunnableTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        CameraActivity activity = (CameraActivity) target;
        StreamStatus status = (StreamStatus) value;
        StreamError error = status.getError();
        activity.showAlertDialog("Error", error != null ? error.message : status.toString());
    }
}
