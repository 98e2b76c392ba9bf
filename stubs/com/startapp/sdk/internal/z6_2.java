// Stand-in for a Start.io SDK internal under its compiled name (the SDK can't be had): the static step that
// app.effects.SwitchFunction (kind 8) hands on to. No Start.io ad runs here, so it does nothing.
package com.startapp.sdk.internal;

public class z6_2 {
    public static void a(z6_2 p0, java.util.List<?> p1, java.util.Map<?, ?> p2) {}
}
