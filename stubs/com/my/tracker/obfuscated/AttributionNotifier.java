// Stand-in for the myTracker SDK's attribution callback step under an obfuscated role name (the SDK can't be had): the step DispatchRunnable runs; no attribution is reported.
package com.my.tracker.obfuscated;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

public final class AttributionNotifier {
    public static void notifyAttribution(MyTracker.AttributionListener listener, MyTrackerAttribution attribution) {
    }
}
