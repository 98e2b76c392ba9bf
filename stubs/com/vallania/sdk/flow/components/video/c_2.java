// Stand-in for the Vallania ad SDK's video view under its compiled name (the SDK can't be had): the click hooks app.dispatch7.ListenerAdapter and app.ui.click.VideoControlClickListener call; no ad video is shown.
package com.vallania.sdk.flow.components.video;

import android.view.View;

public class c_2 {
    public void a(View view, float x, float y) {
    }

    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }
}
