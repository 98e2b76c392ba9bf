// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a text source that
// ads3.DelegatingListener (kind 9) reads. No Yandex ad runs here, so it gives an empty text.
package yads;

public class dg1 {
    public static String b(dg1 target) {
        return "";
    }
}
