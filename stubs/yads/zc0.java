// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the player step that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so it does nothing.
package yads;

public class zc0 {
    public static void a(int what, pk0 target) {
    }
    /** ads3.DelegatingListener's failure step. */
    public static void a(Exception error, pk0 target) {
    }
}
