// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 callbacks and runnables hand on to. No Yandex ad runs here, so each
// does nothing.
package yads;

public class ao0 {
    public static void a(df2 p0, int p1, nf2 p2) {}

    public static void a(gn1 p0, int p1, nf2 p2) {}

    public static void a(df2 p0, nf2 p1) {}

    public static void b(df2 p0, int p1, nf2 p2) {}

    public static void b(df2 p0, nf2 p1) {}

    public static void c(df2 p0, nf2 p1) {}

    public static void d(df2 p0, nf2 p1) {}

    public static void e(df2 p0, nf2 p1) {}

    public static void f(df2 p0, nf2 p1) {}

    public static void g(df2 p0, nf2 p1) {}

    public static void h(df2 p0, nf2 p1) {}

    public static void i(df2 p0, nf2 p1) {}

    public void a(nf2 data, ew0 progress) {}

    public void b(do0 result) {}

    public void c(nf2 data) {}
    /** ads3.DelegatingListener's kind 7 event. */
    public static void a(kn1 p0, nf2 p1) {}
}
