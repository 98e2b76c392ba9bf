// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

import kotlin.jvm.internal.Ref;
import org.xmlpull.v1.XmlPullParser;

public class em {
    public static Object a(XmlPullParser p0, em p1) { return null;}

    public static Object b(XmlPullParser p0, em p1) { return null;}

    public static Object c(XmlPullParser p0, em p1) { return null;}

    public static Object d(XmlPullParser p0, em p1) { return null;}

    public static Object e(XmlPullParser p0, em p1) { return null;}

    public static Object f(XmlPullParser p0, em p1) { return null;}

    public static Object g(XmlPullParser p0, em p1) { return null;}

    public static Object h(XmlPullParser p0, em p1) { return null;}

    public static Object a(XmlPullParser p0, em p1, Ref.BooleanRef p2) { return null;}

    public static Object a(XmlPullParser p0, em p1, Ref.IntRef p2) { return null;}

    public static Object a(XmlPullParser p0, em p1, java.util.ArrayList<?> p2) { return null;}

    public static Object b(XmlPullParser p0, em p1, Ref.BooleanRef p2) { return null;}

    public static Object a(XmlPullParser p0, em p1, Ref.BooleanRef p2, Ref.BooleanRef p3) { return null;}

    public static Object a(XmlPullParser p0, Ref.BooleanRef p1, em p2, Ref.BooleanRef p3) { return null;}
}
