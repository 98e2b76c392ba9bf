// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): an extractor set that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so the set is empty.
package yads;

public class uv0 {
    public static nq0[] a() {
        return new nq0[0];
    }
}
