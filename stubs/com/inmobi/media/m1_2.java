// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class m1_2 {
    public static Object a(m1_2 p0) { return null;}

    public static Object d(m1_2 p0) { return null;}

    public static Object e(m1_2 p0) { return null;}

    public static void b(m1_2 p0) {}

    public static void c(m1_2 p0) {}

    public static Object a(m1_2 p0, i6_2 p1) { return null; }
    public static void a(m1_2 p0, Fk p1) {}
    public static void a(m1_2 p0, xi_2 p1) {}
}
