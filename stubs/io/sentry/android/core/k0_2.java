// Stand-in for a Sentry Android internal under its compiled name (the class is not in the served Sentry jars): the
// static app.transport.AdMediaHelper calls; it has nothing to hand out.
package io.sentry.android.core;

public final class k0_2 {
    private k0_2() {
    }

    public static Object h() {
        return null;
    }
}
