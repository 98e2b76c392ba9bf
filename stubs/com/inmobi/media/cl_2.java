// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import java.util.Map;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.AdMetaInfo;

public class cl_2 {
    public static void a(cl_2 p0) {}

    public static void a(cl_2 p0, Map p1) {}

    public static void b(cl_2 p0) {}

    public static void b(cl_2 p0, Map p1) {}

    public static void c(cl_2 p0) {}
    public static void a(cl_2 p0, String p1) {}
    public static void a(cl_2 p0, Fk p1) {}
    public static void a(cl_2 p0, AdMetaInfo p1) {}
    public static void a(cl_2 p0, InMobiAdRequestStatus p1) {}
    public static void a(cl_2 p0, Z1 p1) {}
}
