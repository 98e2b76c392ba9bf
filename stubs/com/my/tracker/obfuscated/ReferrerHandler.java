// Stand-in for the myTracker SDK's install-referrer step under an obfuscated role name (the SDK can't be had): the step DispatchRunnable runs; no referrer is read.
package com.my.tracker.obfuscated;

import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerHandler {
    public static void onReferrerDetails(ReferrerHandler handler, ReferrerDetails details) {
    }
}
