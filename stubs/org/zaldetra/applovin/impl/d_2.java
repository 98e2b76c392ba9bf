// Stand-in for the zaldetra applovin adapter's step under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.applovin.impl;

public class d_2 {
    public final f_2 owner;

    public d_2(f_2 owner) {
        this.owner = owner;
    }
}
