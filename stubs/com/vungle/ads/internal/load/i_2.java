// Stand-in for a Vungle SDK ad loader step under its compiled name (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.vungle.ads.internal.load;

public final class i_2 {
    private i_2() {
    }

    public static void a(j_2 loader, Throwable error) {
    }
}
