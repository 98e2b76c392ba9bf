// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the conversion step that
// ads.parse.MultiFunction hands on to. No InMobi ad runs here, so it gives null.
package com.inmobi.media;

public class z7_2 {
    public static Object a(xi_2 p0) { return null; }

    public static void a(Tf p0, xi_2 p1) {}
}
