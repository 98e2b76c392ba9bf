// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a five-value test that
// app.adapters2.CardHolder implements (ads3.DelegatingListener takes the type without the test: false). No Yandex player runs
// here, so it is never called.
package yads;

public interface iz_2 {
    default boolean a(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
