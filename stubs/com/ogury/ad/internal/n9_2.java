// Stand-in for an Ogury SDK internal under its compiled name (the SDK can't be had): the step that
// dispatch4.DispatchTask hands on to. No Ogury ad runs here, so the step does nothing.
package com.ogury.ad.internal;

public class n9_2 {
    public static void a(n9_2 p0, ne_2 p1) {}
    public static void a(n9_2 p0, ne_2 p1, String p2) {}
}
