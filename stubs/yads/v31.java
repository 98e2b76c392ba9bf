// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a callback type that
// ads3.DelegatingListener implements (no member of it is called). No Yandex ad runs here, so it is never called.
package yads;

public interface v31 {
}
