// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the view step
// app.dashboard.SwitchCallback kind 6 hands on to. No InMobi ad runs here, so it does nothing.
package com.inmobi.media;

import android.view.View;

public class Zo {
    public static Object a(View view, Yo value) {
        return null;
    }
}
