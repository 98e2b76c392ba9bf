// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): an activity's window.
package io.appmetrica.analytics.impl;

import android.app.Activity;
import android.view.Window;

public final class fn_2 {
    private fn_2() {
    }

    public static Window b(Activity activity) {
        return activity.getWindow();
    }
}
