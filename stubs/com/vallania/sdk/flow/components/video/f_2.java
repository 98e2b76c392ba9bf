// Stand-in for the Vallania ad SDK's video overlay under its compiled name (the SDK can't be had): the click hooks app.ui.click.VideoOverlayClickListener calls; no ad video is shown.
package com.vallania.sdk.flow.components.video;

import android.view.View;

public class f_2 {
    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }
}
