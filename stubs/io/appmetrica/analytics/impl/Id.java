// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): two look-ups from a
// G0 to its Zk (the SDK's two variants; here both wrap the G0).
package io.appmetrica.analytics.impl;

public final class Id {
    private Id() {
    }

    public static Zk a(G0 g0) {
        return new Zk(g0);
    }

    public static Zk b(G0 g0) {
        return new Zk(g0);
    }
}
