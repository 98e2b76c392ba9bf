// Stand-in for an AppMetrica SDK internal interface under its compiled name (no registry serves the SDK): a
// function from G0 to Zk.
package io.appmetrica.analytics.impl;

public interface Rd {
    Zk a(G0 g0);
}
