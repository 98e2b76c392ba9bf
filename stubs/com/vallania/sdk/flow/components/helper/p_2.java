// Stand-in for the Vallania ad SDK's click callback under its compiled name (the SDK can't be had): the member app.dispatch7.ListenerAdapter implements.
package com.vallania.sdk.flow.components.helper;

import android.view.View;

public interface p_2 {
    void a(View view, float x, float y);
}
