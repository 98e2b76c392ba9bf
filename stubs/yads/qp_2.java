// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a one-step callback that
// ads3.DelegatingListener (its split-off role ads3.DelegatingStep) implements. No Yandex ad runs here, so it is never called.
package yads;

public interface qp_2 {
    void a();
}
