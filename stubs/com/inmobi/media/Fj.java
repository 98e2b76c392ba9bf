// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class Fj {
    public static Object a(Fj p0) { return null;}

    public static Object b(Fj p0) { return null;}

    public static Object c(Fj p0) { return null;}

    public static Object d(Fj p0) { return null;}

    public static Object e(Fj p0) { return null;}

    public static Object f(Fj p0) { return null;}

    public static Object g(Fj p0) { return null;}

    public static Object h(Fj p0) { return null;}

    public static Object i(Fj p0) { return null;}

    public static Object j(Fj p0) { return null;}

    public static Object k(Fj p0) { return null;}

    public static Object l(Fj p0) { return null;}

    public static Object m(Fj p0) { return null;}

    public static Object n(Fj p0) { return null;}

    public static Object o(Fj p0) { return null;}

    public static Object p(Fj p0) { return null;}

    public static Object q(Fj p0) { return null;}

    public static Object r(Fj p0) { return null;}

    public static Object s(Fj p0) { return null;}
}
