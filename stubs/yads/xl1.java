// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the ordering step that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so each gives 0.
package yads;

public class xl1 {
    public static int a(jl1 item) {
        return 0;
    }

    public static int b(jl1 item) {
        return 0;
    }
    /** ads3.DelegatingListener's ordering (its kinds other than 6). */
    public static int a(nx0 target, jl1 item) {
        return 0;
    }
}
