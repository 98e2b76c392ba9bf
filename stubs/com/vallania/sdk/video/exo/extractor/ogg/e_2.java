// Stand-in for the Vallania ad SDK's Ogg extractor (the SDK can't be had): the static app.color.ModeDispatcher
// calls; it makes no extractor.
package com.vallania.sdk.video.exo.extractor.ogg;

import com.vallania.sdk.video.exo.extractor.d_2;

public final class e_2 {
    private e_2() {
    }

    public static d_2[] a() {
        return new d_2[0];
    }
}
