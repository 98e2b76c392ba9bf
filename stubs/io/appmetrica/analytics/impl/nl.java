// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): the number of SIM
// slots the SubscriptionManager reports.
package io.appmetrica.analytics.impl;

import android.telephony.SubscriptionManager;

public final class nl {
    private nl() {
    }

    public static Integer b(SubscriptionManager manager) {
        return manager.getActiveSubscriptionInfoCountMax();
    }
}
