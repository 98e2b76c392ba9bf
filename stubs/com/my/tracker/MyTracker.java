// Stand-in for the myTracker SDK's entry class (the SDK can't be had): only the attribution listener type com.my.tracker.obfuscated.DispatchRunnable hands on.
package com.my.tracker;

public final class MyTracker {
    public interface AttributionListener {
    }
}
