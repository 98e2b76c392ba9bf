// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): the media source step that app.adapters2.CardHolder hands on to.
// No Vallania player runs here, so it does nothing.
package com.vallania.sdk.video.exo.source;

public class k0_2 {
    public static void a(j0_2 source) {
    }
}
