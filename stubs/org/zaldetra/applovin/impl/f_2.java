// Stand-in for the zaldetra applovin adapter's internal under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.applovin.impl;

public class f_2 {
}
