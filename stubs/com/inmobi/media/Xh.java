// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static step that
// ads.DeferredAction's other kinds hand on to. No InMobi ad runs here, so the step does nothing and returns null.
package com.inmobi.media;

public class Xh {
    public static Object a(Xh p0, boolean p1) {
        return null;
    }
}
