// Stand-in for the Vallania ad SDK's video DRM session interface (the SDK can't be had): the member
// app.color.ModeDispatcher implements and the static release it calls, which has nothing to let go.
package com.vallania.sdk.video.exo.drm;

public interface j_2 {
    void release();

    static void a() {
    }
}
