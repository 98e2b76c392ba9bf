// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static step that
// app.effects.SwitchFunction (kind 20) hands on to. No InMobi ad runs here, so it does nothing.
package com.inmobi.media;

public class hb_2 {
    public static void a(hb_2 p0, String p1, java.util.Map<?, ?> p2) {}
}
