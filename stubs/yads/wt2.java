// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a step type that
// ads3.DelegatingListener implements. No Yandex ad runs here, so it is never called.
package yads;

public interface wt2 {
    void e();
}
