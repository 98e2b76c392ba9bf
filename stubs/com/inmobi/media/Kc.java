// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// dispatch4.DispatchTask and app.live.dialog2.LiveActionDispatcher hand on to. No InMobi ad runs here, so each
// step does nothing.
package com.inmobi.media;

public class Kc {
    public static void a(N2 p0, Kc p1) {}

    public static void a(int[] p0, N2 p1) {}
}
