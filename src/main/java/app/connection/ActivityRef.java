package app.connection;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import polling.PollTask;

/**
 * The YouTube camera screen's viewer-count poll thread: its task asks YouTube for the live
 * video's concurrent viewers every 30 seconds while the stream runs (the screen stops it with
 * quitSafely). The YouTube screen live (activities.screens.YoutubeScreenActivity) runs the same poll on it.
 */
public final class ActivityRef extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final PollTask pollTask;

    public ActivityRef(Activity activity) {
        super(ActivityRef.class.getName());
        this.activity = activity;
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new PollTask(this);
        this.handler.postDelayed(this.pollTask, 30000L);
    }
}
