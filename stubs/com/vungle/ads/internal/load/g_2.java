// Stand-in for a Vungle SDK ad loader internal under its compiled name (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.vungle.ads.internal.load;

public class g_2 {
}
