/*
 * Starts its own looper thread for a YoutubeStreamActivity and posts a ChatPollTask to it once, 30
 * seconds after construction.
 */
package app.live.callbacks;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;

public final class StreamTimeoutThread extends HandlerThread {
    public final Handler handler;
    public final ChatPollTask timeoutTask;
    public final YoutubeStreamActivity activity;

    public StreamTimeoutThread(YoutubeStreamActivity streamActivity) {
        super(StreamTimeoutThread.class.getName());
        activity = streamActivity;
        // start() must come first, because getLooper() returns null for a thread that has not been
        // started.
        start();
        handler = new Handler(getLooper());
        // The task is given this thread, whose public handler and activity fields it can then
        // reach.
        timeoutTask = new ChatPollTask(this);
        // first run 30 seconds after the thread starts
        handler.postDelayed(timeoutTask, 1000 * 30);
    }
}
