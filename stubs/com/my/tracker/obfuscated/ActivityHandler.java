// Stand-in for a myTracker SDK activity hook under an obfuscated role name (the SDK can't be had): the step DispatchRunnable runs; nothing is tracked.
package com.my.tracker.obfuscated;

import android.app.Activity;

public class ActivityHandler {
    public static void onActivity(ActivityHandler handler, Activity activity) {
    }
}
