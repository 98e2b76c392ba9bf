// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the step that
// ads3.DelegatingListener (its split-off role ads3.DelegatingStep) hands on to. No Yandex ad runs here, so it does nothing.
package yads;

public class ch3 {
    public static void a(ch3 target) {
    }
}
