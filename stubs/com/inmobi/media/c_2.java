// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the step
// app.dashboard.SwitchCallback kind 7 hands on to. No InMobi ad runs here, so it does nothing.
package com.inmobi.media;

public class c_2 {
    public static Object a(c_2 owner, A5 value) {
        return null;
    }
}
