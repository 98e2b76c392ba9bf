// Stand-in for a myTracker SDK service under an obfuscated role name (the SDK can't be had): the steps DispatchRunnable runs; nothing is sent.
package com.my.tracker.obfuscated;

import java.util.List;
import java.util.Map;

public class BaseServiceWrapper {
    public static void onItems(BaseServiceWrapper service, List items) {
    }

    public static class Listener {
        public void notifyParams(Listener listener, Map params) {
        }
    }
}
