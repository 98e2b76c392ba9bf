// Stand-in for the Vallania ad SDK's MP4 extractor (the SDK can't be had): the two statics app.color.ModeDispatcher
// calls; it reads no track and makes no extractor.
package com.vallania.sdk.video.exo.extractor.mp4;

import com.vallania.sdk.video.exo.extractor.d_2;

public final class q_2 {
    private q_2() {
    }

    public static Object a(v_2 track) {
        return track;
    }

    public static d_2[] c() {
        return new d_2[0];
    }
}
