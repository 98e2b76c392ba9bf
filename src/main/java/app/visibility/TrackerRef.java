/*
 * Holds an ImpressionTracker so VisibilityTracker2 can reach it weakly.
 */
package app.visibility;

public final class TrackerRef {
    public final ImpressionTracker tracker;

    public TrackerRef(ImpressionTracker impressionTracker) {
        this.tracker = impressionTracker;
    }
}
