// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class xi_2 {
    public static void a(xi_2 p0, boolean p1) {}

    public static Object b(xi_2 p0) { return null;}

    public static Object c(xi_2 p0) { return null;}

    public static Object a(Fi p0) { return null; }

    public static Object b(Fi p0) { return null; }

    public static Object c(Fi p0) { return null; }

    public static Object a(org.json.JSONObject p0) { return null; }

    public static void d(xi_2 p0, String p1) {}
}
