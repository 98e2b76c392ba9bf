// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

public class Uc {
    public static Object a(Uc p0, InMobiNative p1) { return null;}

    public static Object a(Uc p0, AdMetaInfo p1, InMobiNative p2) { return null;}

    public static Object a(Uc p0, Fk p1, InMobiNative p2) { return null;}

    public static Object a(Uc p0, InMobiAdRequestStatus p1, InMobiNative p2) { return null;}

    public static Object b(Uc p0, InMobiNative p1) { return null;}

    public static Object c(Uc p0, InMobiNative p1) { return null;}

    public static Object d(Uc p0, InMobiNative p1) { return null;}

    public static Object e(Uc p0, InMobiNative p1) { return null;}

    public static Object f(Uc p0, InMobiNative p1) { return null;}

    public static Object g(Uc p0, InMobiNative p1) { return null;}

    public static Object h(Uc p0, InMobiNative p1) { return null;}
}
