// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the end card's click
// handler that app.adapters2.TaggedCallback hands the call-to-action tap to. No ad runs here, so it does nothing.
package com.vallania.sdk.flow.components.endcard.template;

import android.view.View;

public class b_2 {
    public void b(String element, a config, View view, float x, float y) {
    }
}
