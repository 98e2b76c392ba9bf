// Stand-in for the Vungle ad SDK's ad presenter under its compiled name (the SDK can't be had): the three steps app.presenter.tasks.PresenterTask posts; no ad is presented.
package com.vungle.ads.internal.presenter;

public class r_2 {
    public static void c(r_2 presenter) {
    }

    public static void d(r_2 presenter) {
    }

    public static void e(r_2 presenter) {
    }
}
