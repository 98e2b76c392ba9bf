package app.connection;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;

import polling.PollTask;

/**
 * The YouTube token camera screen's viewer-count poll thread (as ActivityRef is the other YouTube
 * camera screen's). The Twitch screen live's poll (ads.DispatchRunnable kind 22) reads the same fields for its own
 * screen and task, so they are held as their base types.
 */
public final class PollThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable task;

    public PollThread(YoutubeCameraTokenActivity activity) {
        super(PollThread.class.getName());
        this.activity = activity;
        start();
        this.handler = new Handler(getLooper());
        this.task = new PollTask(this);
        this.handler.postDelayed(this.task, 30000L);
    }
}
