package app.live.callbacks;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

import player.state.PlaybackListener;
import player.state.StreamStatus;

/**
 * The camera screens' stop listener (the stop role, kind 13, of the merged
 * app.live.dialog.SwitchingListener): once the session reports idle (0) it marks the stop complete
 * and wakes the screen waiting for it in onStop.
 */
public final class CameraStopListener implements PlaybackListener {
    public final CameraActivity activity;

    public CameraStopListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StreamStatus status) {
        if (status.getState() == 0) {
            release();
        }
    }

    @Override
    public void onStateReset(StreamStatus status) {
        release();
    }

    private void release() {
        Object lock = CameraActivity.lock;
        synchronized (lock) {
            CameraActivity.isStopComplete = true;
            lock.notifyAll();
        }
    }
}
