// Stand-in for media3's analytics event flags under a short name (AnalyticsListener.Events' flag set): which events
// happened, keyed by event id.
package media;

import android.util.SparseBooleanArray;

public final class EventFlags {
    public final SparseBooleanArray flags;

    public EventFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
