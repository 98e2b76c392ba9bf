// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import java.util.List;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function1;

public class Ah {
    public static void a(Function1 p0, Ah p1) {}

    public static void b(Function1 p0, Ah p1) {}

    public static Object a(Ah p0, nh_2 p1) { return null; }

    public static Object a(Ah p0, vh_2 p1) { return null; }

    public static void a(Ah p0, Function1 p1, BillingResult p2, List p3) {}

    public static void b(Ah p0, Function1 p1, BillingResult p2, List p3) {}
}
