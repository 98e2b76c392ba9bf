/*
 * Runnable that measures how much of each tracked view is on screen and feeds the result back into
 * the trackers. It copies VisibilityTracker2's entries under their lock, sorts each view into a
 * visible or hidden list by comparing its visible-area ratio with the entry threshold, and sends
 * the impression callback at most once per checker. It then updates the ImpressionTracker's
 * timestamps and keeps re-posting its check every 250 ms while any view stays visible, or clears
 * that tracker once its tracked view reference is gone. The two lists are reused fields, emptied
 * at the end of every run.
 */
package app.visibility;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.verve.ng.sdk.views.m_2;
import com.verve.ng.sdk.views.q_2;

import logging.Logger2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;

public final class VisibilityChecker implements Runnable {
    public volatile boolean impressionSent;
    public final VisibilityTracker2 tracker;
    public final Rect visibleRect;
    public final ArrayList hiddenViews;
    public final ArrayList visibleViews;

    public VisibilityChecker(VisibilityTracker2 visibilityTracker) {
        this.tracker = visibilityTracker;
        this.impressionSent = false;
        this.visibleRect = new Rect();
        this.hiddenViews = new ArrayList();
        this.visibleViews = new ArrayList();
    }

    @Override
    public final void run() {
        VisibilityTracker2 owner = this.tracker;
        // Cleared first so a new run can be requested while this pass is still working.
        owner.scheduled = false;
        ArrayList snapshot;
        synchronized (owner.entries) {
            // Works on a copy so the lock is not held during measuring and callbacks.
            snapshot = new ArrayList<>(this.tracker.entries);
        }
        int size = snapshot.size();
        int index = 0;
        while (index < size) {
            ViewEntry entry = (ViewEntry) snapshot.get(index);
            index++;
            boolean visible = false;
            double ratio = 0.0d;
            Exception error = null;
            try {
                if (entry != null && entry.view != null) {
                    View view = entry.view;
                    if (view.isShown() && view.getParent() != null && view.getLocalVisibleRect(this.visibleRect)) {
                        // Example: a 100x200 view whose visible rect is 100x50 gives 5000 / 20000
                        // = 0.25, hidden when the threshold is 0.5.
                        float visibleArea = this.visibleRect.height() * this.visibleRect.width();
                        float totalArea = view.getHeight() * view.getWidth();
                        // Zero-size views skip the division and stay hidden.
                        if (totalArea > 0.0F) {
                            ratio = (double) visibleArea / totalArea;
                            visible = ratio >= entry.threshold;
                        }
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            if (error == null && visible) {
                // A failing callback is logged, but the view still counts as visible
                try {
                    // impressionSent is set only after the call returns, so a throwing call lets a
                    // later run retry.
                    if (!this.impressionSent && this.tracker.listenerRef != null) {
                        m_2 listener = (m_2) this.tracker.listenerRef.get();
                        if (listener != null) {
                            q_2.a(listener.a, ratio);
                            this.impressionSent = true;
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
            }
            if (error != null) {
                Logger2.d("VisibilityTracker", "Error calculating visibility: " + error.getMessage(), null);
            }
            // A measuring error leaves visible false, so that view is listed as hidden.
            if (visible) {
                this.visibleViews.add(entry.view);
                continue;
            }
            this.hiddenViews.add(entry.view);
        }
        Reference trackerRef = this.tracker.trackerRef;
        // Without a live tracker the timestamp bookkeeping is skipped entirely.
        if (trackerRef != null && trackerRef.get() != null) {
            TrackerRef ref = (TrackerRef) this.tracker.trackerRef.get();
            ImpressionTracker impressionTracker = ref.tracker;
            HashMap timestamps = impressionTracker.viewTimestamps;
            Reference viewRef = impressionTracker.trackedViewRef;
            if (viewRef != null && viewRef.get() != null) {
                for (View view : (ArrayList<View>) this.visibleViews) {
                    // Keeps the first-visible time; a view that stays visible is not restamped.
                    if (timestamps.containsKey(view)) {
                        continue;
                    }
                    timestamps.put(view, SystemClock.uptimeMillis());
                }
                for (View view : (ArrayList<View>) this.hiddenViews) {
                    // Hiding a view drops its timestamp, so its visible time starts over next
                    // time.
                    timestamps.remove(view);
                }
                // Re-posts only while some view is visible, and hasMessages stops duplicate posts
                // from piling up.
                if (!timestamps.isEmpty()) {
                    Handler handler = impressionTracker.handler;
                    if (!handler.hasMessages(0)) {
                        handler.postDelayed(impressionTracker.visibilityCheck, 250L);
                    }
                }
            } else {
                impressionTracker.clear();
            }
        }
        // Emptied because these lists are reused on the next run.
        this.hiddenViews.clear();
        this.visibleViews.clear();
    }
}
