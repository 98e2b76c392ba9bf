// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class km_2 {
    public static Object a(km_2 p0) { return null;}

    public static Object b(km_2 p0) { return null;}

    public static Object c(km_2 p0) { return null;}

    public static Object d(km_2 p0) { return null;}

    public static Object e(km_2 p0) { return null;}

    public static Object f(km_2 p0) { return null;}

    public static Object g(km_2 p0) { return null;}

    public static Object h(km_2 p0) { return null;}

    public static Object i(km_2 p0) { return null;}

    public static Object j(km_2 p0) { return null;}

    public static Object k(km_2 p0) { return null;}

    public static Object l(km_2 p0) { return null;}

    public static Object m(km_2 p0) { return null;}

    public static Object n(km_2 p0) { return null;}

    public static Object o(km_2 p0) { return null;}
}
