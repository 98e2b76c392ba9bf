// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 runnables hand on to. No Yandex ad runs here, so each does nothing.
package yads;

public class x02 {
    public static void a(x02 target) {}

    public static void b(x02 target) {}

    public static void c(x02 target) {}
}
