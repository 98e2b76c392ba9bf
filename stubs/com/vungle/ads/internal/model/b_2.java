// Stand-in for a Vungle SDK ad model under its compiled name (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.vungle.ads.internal.model;

public class b_2 {
}
