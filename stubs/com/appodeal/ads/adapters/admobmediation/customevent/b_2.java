// Stand-in for a utility class under an ad SDK's compiled name (an R8 merge no registry serves): z() is its app
// getter, the running Application (app.util8.ErrorReporter's uri helpers read the app's folders and content
// resolver through it), taken from the process's activity thread as the utility library itself does.
package com.appodeal.ads.adapters.admobmediation.customevent;

import android.app.Application;

public final class b_2 {
    private b_2() {
    }

    public static Application z() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
