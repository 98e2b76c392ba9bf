// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// dispatch4.DispatchTask hands on to. No InMobi ad runs here, so each step does nothing.
package com.inmobi.media;

public class q3_2 {
    public static void a(Z2 p0, q3_2 p1) {}

    /** app.discover3.ActionInvoker kind 15: returns null. */
    public static Object b(Z2 p0) {
        return null;
    }
}
