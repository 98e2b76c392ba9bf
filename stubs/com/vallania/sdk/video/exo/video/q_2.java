// Stand-in for the Vallania ad SDK's display listener under its compiled name (the SDK can't be had): the member app.dispatch7.ListenerAdapter implements.
package com.vallania.sdk.video.exo.video;

import android.view.Display;

public interface q_2 {
    void a(Display display);
}
