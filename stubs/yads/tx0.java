// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a mapping that
// ads3.DelegatingListener hands on to. No Yandex ad runs here, so it gives nothing.
package yads;

public class tx0 {
    public Object a(i83 item) {
        return null;
    }
}
