// Stand-in for Vallania's bundled ExoPlayer event step under its compiled name (the SDK can't be had) that
// app.dispatch3.MultiCaseCallback calls; no Vallania player runs here, so it does nothing.
package com.vallania.sdk.video.exo;

public final class y_2 {
    private y_2() {
    }

    public static void a(boolean enabled, x1_2 listener) {
    }
}
