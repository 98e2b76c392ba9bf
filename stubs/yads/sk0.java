// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a releasable part and its static release step that
// app.adapters2.CardHolder implements and hands on to. No Yandex player runs here, so nothing is released.
package yads;

public interface sk0 {
    void release();

    static void _lambda$static$0() {
    }
}
