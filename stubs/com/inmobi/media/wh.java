// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

public class wh {
    public static void a(Function1 p0, Ah p1) {}
    public static void a(Function1 p0, vh_2 p1) {}
}
