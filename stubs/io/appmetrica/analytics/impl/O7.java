// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): the device's UI mode
// type read from the UiModeManager.
package io.appmetrica.analytics.impl;

import android.app.UiModeManager;

public final class O7 {
    private O7() {
    }

    public static Integer a(UiModeManager manager) {
        return manager.getCurrentModeType();
    }
}
