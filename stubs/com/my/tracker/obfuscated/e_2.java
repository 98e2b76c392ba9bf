// Stand-in for a myTracker SDK internal under its compiled name (the SDK can't be had): the event step that
// mediation.adapters.AdActionRunnable hands on to. Nothing is tracked here.
package com.my.tracker.obfuscated;

import java.util.Map;

public class e_2 {
    public static void b(e_2 tracker, Object source, String first, String second, String third, Map params) {
    }
}
