// Stand-in for the Vungle SDK's file-backed preferences (the SDK can't be had): the write step that
// dispatch2.DispatchRunnable kind 8 runs; it keeps the values it is given in memory.
package com.vungle.ads.internal.persistence;

import java.util.HashMap;
import java.util.Map;

public class FilePreferences {
    public final Map<Object, Object> values = new HashMap<>();

    public static void a(FilePreferences preferences, HashMap<?, ?> map) {
        synchronized (preferences.values) {
            preferences.values.clear();
            preferences.values.putAll(map);
        }
    }
}
