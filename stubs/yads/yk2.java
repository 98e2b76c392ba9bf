// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a three-value callback that
// ads3.DelegatingListener hands on to. No Yandex ad runs here, so it does nothing.
package yads;

public class yk2 {
    public void a(long first, long second, long third) {
    }
}
