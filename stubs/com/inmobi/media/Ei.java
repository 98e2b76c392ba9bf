// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class Ei {
    public static void a(Jo p0, Yi p1, Fi p2, xi_2 p3) {}

    public static void b(Jo p0, Yi p1, Fi p2, xi_2 p3) {}
}
