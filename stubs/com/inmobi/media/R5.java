// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// dispatch4.DispatchTask hands on to. No InMobi ad runs here, so each step does nothing.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;
import java.util.Map;

public class R5 {
    public static void a(int p0, Context p1) {}
    public static void a(Map p0, Context p1) {}
    public static void b(WindowInsets p0, Context p1) {}
}
