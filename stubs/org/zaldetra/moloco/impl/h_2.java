// Stand-in for the zaldetra moloco adapter's step under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.moloco.impl;

public class h_2 {
    public final i_2 owner;

    public h_2(i_2 owner) {
        this.owner = owner;
    }
}
