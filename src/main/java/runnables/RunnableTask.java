package runnables;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

import app.error.StreamError;
import stream.StreamStatus;

/**
 * Steps of the camera screens, chosen by kind (one class for the runnables errors.RunnableTask,
 * tasks.RunnableTask and runnables.RunnableTask name); kind 23 shows a stream error that the
 * stream's status callback reported. The chat kinds (26 sends a message, 27 and 29 update the
 * chat list) come with the YouTube camera screens and their chat adapter.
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
