// Stand-in for the zaldetra ad SDK's visibility tracker (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.sdk.utils.visibilitytracker;

public class VisibilityTracker {
    public static Object b(VisibilityTracker tracker) {
        return null;
    }
}
