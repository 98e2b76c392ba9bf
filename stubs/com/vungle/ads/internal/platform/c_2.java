// Stand-in for a Vungle SDK internal under its compiled name (the SDK can't be had): the platform step that
// dispatch2.DispatchRunnable kind 22 hands a platform state to. No Vungle ad runs here, so it does nothing.
package com.vungle.ads.internal.platform;

import config.PlatformState;

public class c_2 {
    /** Its app set id step; no Vungle ad is shown. */
    public static void a(c_2 platform, com.google.android.gms.appset.AppSetIdInfo info) {
    }

    public static void a(c_2 platform, PlatformState state) {
    }
}
