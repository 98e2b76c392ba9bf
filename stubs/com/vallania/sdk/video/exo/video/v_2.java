// Stand-in for the Vallania ad SDK's frame-release helper under its compiled name (the SDK can't be had): told of the display; no video is shown.
package com.vallania.sdk.video.exo.video;

import android.view.Display;

public class v_2 {
    public void a(Display display) {
    }
}
