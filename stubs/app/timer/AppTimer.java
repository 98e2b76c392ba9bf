// Stand-in for the VAST ad SDK's timer (an SDK piece that can't be had): once started, it runs its task on the main
// thread after the given time (or tells a timer listener the time is up), unless cancelled first.
package app.timer;

import android.os.Handler;
import android.os.Looper;

public class AppTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private final Runnable task;

    public AppTimer(long delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    /** A countdown that tells its listener when the time is up (the VAST ad's expiry). */
    public AppTimer(long delayMillis, timer.TimerListener listener) {
        this(delayMillis, listener::onFinish);
    }

    public void start() {
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
