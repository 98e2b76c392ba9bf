// Stand-in for the zaldetra moloco adapter's step under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.moloco.impl;

public class k_2 {
    public final l owner;

    public k_2(l owner) {
        this.owner = owner;
    }
}
