// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 runnables hand on to. No Yandex ad runs here, so each does nothing.
package yads;

public class uw2 {
    public static void b(uw2 target) {}
    /** ads3.DelegatingListener's step. */
    public static void a(km_2 target) {}
}
