// Stand-in for an Ogury SDK internal under its compiled name (the SDK can't be had): the click step that
// app.discover3.ClickDispatcher hands on to. No Ogury ad runs here, so the step does nothing.
package com.ogury.ad.internal;

import android.view.View;

public class a2_2 {
    public static void a(a2_2 p0, View p1) {}
}
