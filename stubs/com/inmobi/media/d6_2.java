// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's merged callbacks (app.live.dialog2.LiveActionDispatcher) hand on to. No InMobi ad runs here, so each
// step does nothing.
package com.inmobi.media;

public class d6_2 {
    public static void a(d6_2 p0, org.json.JSONObject p1) {}

    public static void a(d6_2 p0, String p1, java.util.Map<?, ?> p2) {}

    /** app.discover3.ActionInvoker kind 12: returns null. */
    public static Object a(d6_2 p0) {
        return null;
    }
}
