// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a text callback that
// app.adapters2.TaggedCallback implements. No Yandex ad runs here, so it is never called.
package yads;

public interface dx1 {
    void c(String text);
}
