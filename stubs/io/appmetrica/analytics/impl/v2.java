// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): the app's memory
// class (MB) that the ActivityManager reports.
package io.appmetrica.analytics.impl;

import android.app.ActivityManager;

public final class v2 {
    private v2() {
    }

    public static Integer b(ActivityManager manager) {
        return manager.getMemoryClass();
    }
}
