// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): its test on a
// throwable, here whether there is one.
package io.appmetrica.analytics.impl;

public final class g2_2 {
    private g2_2() {
    }

    public static boolean a(Throwable throwable) {
        return throwable != null;
    }
}
