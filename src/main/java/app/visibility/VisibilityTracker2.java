/*
 * Holds the views to watch, each with its threshold, plus weak references to the root view, the
 * owning ImpressionTracker's TrackerRef and the impression listener, so tracking does not keep
 * them alive. VisibilityChecker reads entries and these references on each run, and scheduled
 * marks whether a run is pending. reset undoes all of this under the entries lock. The handler is
 * bound to the looper of the constructing thread, so construction needs a thread that has one.
 */
package app.visibility;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.appodeal.ads.utils.j_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class VisibilityTracker2 {
    public WeakReference rootViewRef = null;
    public WeakReference trackerRef = null;
    public volatile WeakReference listenerRef;
    public final ArrayList entries = new ArrayList();
    public final Handler handler = new Handler();
    public boolean scheduled = false;
    public final VisibilityChecker checker = new VisibilityChecker(this);
    /**
     * Created with this tracker; reset detaches it from the root view's ViewTreeObserver.
     */
    public j_2 preDrawListener = new j_2(this, 7);

    public final void reset() {
        synchronized (this.entries) {
            this.handler.removeMessages(0);
            WeakReference weakReference = this.listenerRef;
            if (weakReference != null) {
                // A cleared reference makes the checker's get() return null, so no callback fires
                // after reset.
                weakReference.clear();
            }
            this.entries.clear();
            this.scheduled = false;
            if (this.rootViewRef != null) {
                View view = (View) this.rootViewRef.get();
                if (view != null) {
                    if (this.preDrawListener != null) {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // Removing a listener from an observer that is no longer alive throws
                        // IllegalStateException.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
                        }
                        // Only nulled when the root view is still reachable; otherwise the
                        // listener field is kept.
                        this.preDrawListener = null;
                    }
                }
            }
            this.trackerRef = null;
        }
    }

    /**
     * Linear scan that matches entries through ViewEntry.equals and returns -1 when none matches;
     * it does not take the entries lock itself.
     */
    public final int indexOf(View view) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (((ViewEntry) this.entries.get(i)).equals(view)) {
                return i;
            }
        }
        return -1;
    }
}
