// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public class bi {
    public static void a(GeolocationPermissions.Callback p0, String p1, DialogInterface p2, int p3) {}

    public static void a(JsResult p0, DialogInterface p1, int p2) {}

    public static void b(GeolocationPermissions.Callback p0, String p1, DialogInterface p2, int p3) {}

    public static void b(JsResult p0, DialogInterface p1, int p2) {}

    public static void c(JsResult p0, DialogInterface p1, int p2) {}
}
