// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the click step that
// app.discover3.ClickDispatcher hands on to. No InMobi ad runs here, so the step does nothing.
package com.inmobi.media;

import android.view.View;

public class G3 {
    public static void a(G3 p0, View p1) {}
}
