// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class e2_2 {
    public static void a(e2_2 p0) {}

    public static void b(e2_2 p0) {}

    public static void c(e2_2 p0) {}

    public static void d(e2_2 p0) {}

    public static void f(e2_2 p0) {}

    public static void a(e2_2 p0, i6_2 p1) {}

    /** app.discover3.ActionInvoker kind 13: returns null. */
    public static Object e(e2_2 p0) {
        return null;
    }
}
