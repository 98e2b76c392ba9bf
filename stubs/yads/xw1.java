// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a text source that
// ads3.DelegatingListener reads (its kinds other than 9). No Yandex ad runs here, so it gives an empty text.
package yads;

public class xw1 {
    public static String a(xw1 target) {
        return "";
    }

    /** The text step app.adapters2.TaggedCallback hands on to: nothing to do without an ad. */
    public static void a(xw1 target, String key, String text) {
    }
}
