// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class va_2 {
    public static void a(va_2 p0) {}

    public static void b(va_2 p0) {}

    public static void c(va_2 p0) {}

    public static void e(va_2 p0) {}

    public static void a(va_2 p0, i6_2 p1) {}

    /** app.discover3.ActionInvoker kind 17: returns null. */
    public static Object d(va_2 p0) {
        return null;
    }
}
