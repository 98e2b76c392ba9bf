// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Y5 {
    public static boolean a(Y5 p0, View p1, MotionEvent p2) { return false;}

    public static boolean b(Y5 p0, View p1, MotionEvent p2) { return false;}

    public static boolean c(Y5 p0, View p1, MotionEvent p2) { return false;}

    public static boolean d(Y5 p0, View p1, MotionEvent p2) { return false;}

    public static void a(Y5 p0, org.json.JSONObject p1) {}
}
