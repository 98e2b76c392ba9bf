// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a three-value callback that
// ads3.DelegatingListener implements. No Yandex ad runs here, so it is never called.
package yads;

public interface pq2 {
    void a(long first, long second, long third);
}
