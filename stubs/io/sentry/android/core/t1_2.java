// Stand-in for a Sentry Android internal under its compiled name (not in the served Sentry jars): a cancellable
// piece of work that app.ui.DispatchingClickListener's last kind cancels; and, for ActivityLifecycleWatcher's mode 0,
// the activity tracker f (its own handler thread), the lifecycle callbacks g it registered and its context.
package io.sentry.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class t1_2 {
    private volatile boolean cancelled;
    public Tracker f;
    public Application.ActivityLifecycleCallbacks g;
    public Context context;

    public void cancel() {
        cancelled = true;
    }

    /** Runs the tracked activity's work on a handler thread of its own; c() drops what is still queued. */
    public static class Tracker {
        public HandlerThread d;
        public Handler e;

        public void b(Activity activity, m1_2 done) {
            if (d == null) {
                d = new HandlerThread("t1_2");
                d.start();
                e = new Handler(d.getLooper());
            }
            e.post(done::c);
        }

        public void c() {
            if (e != null) e.removeCallbacksAndMessages(null);
        }
    }
}
