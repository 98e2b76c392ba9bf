// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's merged callbacks (app.live.dialog2.LiveActionDispatcher) hand on to. No InMobi ad runs here, so each
// step does nothing.
package com.inmobi.media;

public class Xa {
    public static void a(Xa p0, N2 p1) {}
}
