// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the key step that
// app.live.dialog2.SwitchingKeyListener hands on to. No InMobi ad runs here, so it consumes no key.
package com.inmobi.media;

import android.view.KeyEvent;
import android.view.View;

public class Jc {
    public static boolean a(Jc p0, View p1, int p2, KeyEvent p3) { return false; }
}
