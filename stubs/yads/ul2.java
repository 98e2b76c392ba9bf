// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 runnables hand on to. No Yandex ad runs here, so each does nothing.
package yads;

public class ul2 {
    public static void a(ul2 target) {}

    public static void b(ul2 target) {}

    public static void c(ul2 target) {}
}
