package runnables;

import android.util.Log;

/**
 * Main-thread steps of the camera screens' status callback, chosen by kind; kind 5 tells that the
 * stream is stopping (status code 4).
 */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("CameraActivity", "Streaming is stopping");
    }
}
