/*
 * Starts a dedicated looper thread for a TwitchStreamActivity and posts a ContextHolder task to it
 * once, 30 seconds after construction.
 */
package app.live.callbacks;

import android.os.Handler;
import android.os.HandlerThread;

import app.bubble.overlay.ContextHolder;

import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;

public final class TwitchStreamThread extends HandlerThread {
    public final Handler handler;
    public final ContextHolder timeoutTask;
    public final TwitchStreamActivity activity;

    public TwitchStreamThread(TwitchStreamActivity streamActivity) {
        super(TwitchStreamThread.class.getName());
        activity = streamActivity;
        // start() comes before getLooper(), which returns null for a thread that has not been
        // started; the handler needs that looper.
        start();
        handler = new Handler(getLooper());
        // The holder receives this thread together with the value 21.
        timeoutTask = new ContextHolder(this, 21);
        // first run 30 seconds after the thread starts
        handler.postDelayed(timeoutTask, 1000 * 30);
    }
}
