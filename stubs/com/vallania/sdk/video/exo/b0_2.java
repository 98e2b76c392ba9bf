// Stand-in for Vallania's bundled ExoPlayer event step under its compiled name (the SDK can't be had): hands one
// event to a listener. No Vallania player runs here, so there is no event to hand on.
package com.vallania.sdk.video.exo;

public class b0_2 {
    public static void a(f1_2 state, int position, x1_2 listener) {
    }
}
