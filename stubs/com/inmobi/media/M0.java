// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class M0 {
    public static void a(M0 p0, Object p1, long p2, boolean p3, hi_2 p4) {}

    /** app.discover3.ActionInvoker kind 9: returns null. */
    public static Object a(M0 p0) {
        return null;
    }
}
