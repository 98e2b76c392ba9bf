// Stand-in for the zaldetra moloco adapter's internal under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.moloco.impl;

public class i_2 {
}
