// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the event steps
// app.dispatch3's TabsCallback and MultiCaseCallback hand on to. No Yandex ad runs here, so each does nothing.
package yads;

import java.util.List;

public final class xn0 {
    private xn0() {
    }

    public static void a(List cues, nf2 listener) {
    }

    public static void a(boolean enabled, nf2 listener) {
    }
    /** ads3.DelegatingListener's events (kinds 19 to 22 and the rest). */
    public void a(nf2 listener) {
    }
    public static void a(ut1 target, nf2 listener) {
    }
    public static void a(ig0 target, nf2 listener) {
    }
    public static void a(q20_2 target, nf2 listener) {
    }
    public static void a(sk3 target, nf2 listener) {
    }
}
