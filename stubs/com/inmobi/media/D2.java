// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static step that
// app.discover3.ActionInvoker hands on to. No InMobi ad runs here, so the step does nothing and returns null.
package com.inmobi.media;

public class D2 {
    public static Object a(D2 p0) {
        return null;
    }
}
