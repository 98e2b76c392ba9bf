// Stand-in for a Vungle ad SDK internal under its compiled name (the SDK can't be had): the ad view step that
// ads3.DelegatingListener hands on to. No Vungle ad shows here, so it does nothing.
package com.vungle.ads.internal.ui.view;

public class n_2 {
    public static void a(n_2 view, float first, float second) {
    }
}
