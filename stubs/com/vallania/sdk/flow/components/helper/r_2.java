// Stand-in for the Vallania ad SDK's click helper under its compiled name (the SDK can't be had): hands a click at a point on to the listener.
package com.vallania.sdk.flow.components.helper;

import android.view.View;

public final class r_2 {
    private r_2() {
    }

    public static void a(View.OnClickListener listener, View view, float x, float y) {
        listener.onClick(view);
    }
}
