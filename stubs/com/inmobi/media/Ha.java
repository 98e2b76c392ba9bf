// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class Ha {
    public static void a(Ha p0) {}

    public static void a(Ha p0, Vf p1, xi_2 p2) {}

    public static void a(Ha p0, String p1) {}

    public static void a(Ha p0, String p1, String p2) {}

    public static void a(Ha p0, boolean p1, String p2) {}

    public static void b(Ha p0) {}

    public static void b(Ha p0, String p1) {}

    public static void b(Ha p0, String p1, String p2) {}

    public static void b(Ha p0, boolean p1, String p2) {}

    public static void c(Ha p0) {}

    public static void c(Ha p0, String p1) {}

    public static void c(Ha p0, String p1, String p2) {}

    public static void d(Ha p0, String p1, String p2) {}

    public static void e(Ha p0, String p1, String p2) {}

    public static void f(Ha p0, String p1, String p2) {}

    public static void a(Ha p0, bf_2 p1) {}
}
