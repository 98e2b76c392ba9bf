// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a time mapping that
// ads3.DelegatingListener hands on to. No Yandex ad runs here, so it gives the value back unchanged.
package yads;

public class cw0 {
    public long a(long value) {
        return value;
    }
}
