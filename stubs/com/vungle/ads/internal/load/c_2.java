// Stand-in for a Vungle SDK ad loader step under its compiled name (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.model.b_2;

public final class c_2 {
    private c_2() {
    }

    public static void a(g_2 loader, b_2 advertisement) {
    }
}
