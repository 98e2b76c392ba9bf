// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import android.media.MediaPlayer;

public class ln_2 {
    public static void a(x9_2 p0, MediaPlayer p1, int p2) {}
}
