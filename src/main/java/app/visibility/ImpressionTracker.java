/*
 * Keeps per-view visibility state for one ad placement, shared with VisibilityChecker.
 * viewTimestamps holds, for each view now judged visible, the uptime at which it first became
 * visible, and the main-looper handler reruns visibilityCheck while that map is non-empty. ref
 * wraps this tracker so a VisibilityTracker2 can reach it through a weak reference. clear tears
 * all of this down, including the attached observer.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import dispatch3.MultiTaskRunnable;

import tracking.ViewRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ImpressionTracker {
    /**
     * Always 0 with the shown constructor.
     */
    public final int mode;
    public final TrackerRef ref;
    /**
     * VisibilityChecker clears this tracker once this reference, or what it points to, is gone.
     */
    public WeakReference trackedViewRef = null;
    public final ArrayList trackedViews = new ArrayList();
    /**
     * Keyed by View; VisibilityChecker adds an entry on first visibility and removes it when the
     * view is hidden.
     */
    public final HashMap viewTimestamps = new HashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MultiTaskRunnable visibilityCheck = new MultiTaskRunnable(this);
    public VisibilityTracker2 observer = null;
    public double ratio = 0.0d;

    public ImpressionTracker() {
        mode = 0;
        ref = new TrackerRef(this);
    }

    public final void clear() {
        Iterator it = this.trackedViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            ViewRegistry.getInstance().remove(view);
        }
        // Drops pending what-0 messages, the value VisibilityChecker tests with hasMessages before
        // reposting the check.
        this.handler.removeMessages(0);
        this.trackedViews.clear();
        this.viewTimestamps.clear();
        if (this.observer != null) {
            // Resetting the observer nulls its trackerRef, so later checker runs stop reaching
            // this tracker.
            this.observer.reset();
            this.observer = null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof View) {
            // A View counts as equal when it is one of the tracked views.
            return this.trackedViews.contains((View) obj);
        }
        if (obj instanceof ImpressionListener) {
            return this.trackedViewRef.equals(obj);
        }
        return super.equals(obj);
    }
}
