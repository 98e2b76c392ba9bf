// Stand-in for the Vallania ad SDK's video view under its compiled name (the SDK can't be had): the click hook app.dispatch7.ListenerAdapter calls and the container hook of dispatch4.DispatchTask; no ad video is shown.
package com.vallania.sdk.flow.components.video.popup;

import android.view.View;

public class f_2 {
    public void a(View view, float x, float y) {
    }

    public void a(View view) {
    }
}
