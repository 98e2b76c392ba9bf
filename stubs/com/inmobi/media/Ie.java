// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class Ie {
    public static Object a(Ie p0) { return null;}

    public static Object b(Ie p0) { return null;}

    public static Object c(Ie p0) { return null;}

    public static Object d(Ie p0) { return null;}

    public static Object e(Ie p0) { return null;}

    public static Object f(Ie p0) { return null;}

    public static Object g(Ie p0) { return null;}

    public static Object h(Ie p0) { return null;}
}
