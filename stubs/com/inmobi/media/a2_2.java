// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import android.widget.RelativeLayout;

public class a2_2 {
    public static void a(a2_2 p0, AdMetaInfo p1) {}

    public static void b(a2_2 p0, AdMetaInfo p1) {}
    public static void a(a2_2 p0, RelativeLayout p1) {}
}
