// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): what Id's look-ups
// give for a G0; it holds that G0.
package io.appmetrica.analytics.impl;

public class Zk {
    public final G0 source;

    public Zk(G0 source) {
        this.source = source;
    }
}
