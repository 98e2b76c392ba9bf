// Stand-in for a myTracker SDK list step under an obfuscated role name (the SDK can't be had): the step DispatchRunnable runs; nothing is tracked.
package com.my.tracker.obfuscated;

import java.util.List;

public class ListHandler {
    public static void handleList(ListHandler handler, List items) {
    }
}
