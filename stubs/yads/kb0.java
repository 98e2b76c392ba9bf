// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 callbacks and runnables hand on to. No Yandex ad runs here, so each
// does nothing.
package yads;

public class kb0 {
    public kb0() {
    }

    /** A wrapper of the value (app.adapters2.CardHolder's function makes one). */
    public kb0(xv value) {
    }

    public static void a(ye_2 p0, Exception p1, af_2 p2) {}
    public static void a(ye_2 p0, kn1 p1, af_2 p2) {}
    public static void a(ye_2 p0, q20_2 p1, af_2 p2) {}
    public static void a(ye_2 p0, s93 p1, af_2 p2) {}

    public static void a(ye_2 p0, String p1, af_2 p2) {}

    public static void a(ye_2 p0, String p1, long p2, long p3, af_2 p4) {}

    public static void a(ye_2 p0, af_2 p1) {}

    public static void a(ye_2 p0, boolean p1, af_2 p2) {}

    public static void a(ye_2 p0, boolean p1, int p2, af_2 p3) {}

    public static void a(ye_2 p0, cf2 p1, af_2 p2) {}

    public static void a(ye_2 p0, in1 p1, af_2 p2) {}

    public static void a(ye_2 p0, int p1, af_2 p2) {}

    public static void a(ye_2 p0, int p1, boolean p2, af_2 p3) {}

    public static void a(ye_2 p0, wg1 p1, in1 p2, af_2 p3) {}

    public static void b(ye_2 p0, Exception p1, af_2 p2) {}

    public static void b(ye_2 p0, String p1, af_2 p2) {}

    public static void b(ye_2 p0, String p1, long p2, long p3, af_2 p4) {}

    public static void b(ye_2 p0, af_2 p1) {}

    public static void b(ye_2 p0, boolean p1, af_2 p2) {}

    public static void b(ye_2 p0, boolean p1, int p2, af_2 p3) {}

    public static void b(ye_2 p0, cf2 p1, af_2 p2) {}

    public static void b(ye_2 p0, in1 p1, af_2 p2) {}

    public static void b(ye_2 p0, int p1, af_2 p2) {}

    public static void b(ye_2 p0, wg1 p1, in1 p2, af_2 p3) {}

    public static void c(ye_2 p0, Exception p1, af_2 p2) {}

    public static void c(ye_2 p0, af_2 p1) {}

    public static void c(ye_2 p0, boolean p1, af_2 p2) {}

    public static void c(ye_2 p0, int p1, af_2 p2) {}

    public static void c(ye_2 p0, wg1 p1, in1 p2, af_2 p3) {}

    public static void d(ye_2 p0, Exception p1, af_2 p2) {}

    public static void d(ye_2 p0, af_2 p1) {}

    public static void d(ye_2 p0, int p1, af_2 p2) {}

    public static void e(ye_2 p0, af_2 p1) {}
}
