// Stand-in for the Vallania ad SDK's end card view (the SDK can't be had): the step app.dispatch6.DispatchRunnable's
// kind 10 runs and listeners.TaggedListener's touch
// callback hands on to; no end card is shown.
package com.vallania.sdk.flow.components.endcard;

import android.view.View;

public class i_2 {
    public void l() {
    }

    public void a(View view, float x, float y) {
    }
}
