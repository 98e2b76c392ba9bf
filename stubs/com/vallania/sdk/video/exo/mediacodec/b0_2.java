// Stand-in for an internal of the Vallania ad SDK's shaded ExoPlayer under its compiled name (the SDK can't be had): the
// codec ranking ads3.DelegatingListener (kind 6) hands on to. No Vallania player runs here, so it ranks all alike (0).
package com.vallania.sdk.video.exo.mediacodec;

import com.vallania.sdk.video.exo.n0_2;

public class b0_2 {
    public static int a(n0_2 format, p_2 codec) {
        return 0;
    }
}
