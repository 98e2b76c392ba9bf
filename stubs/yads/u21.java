// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a function that
// app.adapters2.CardHolder implements. No Yandex player runs here, so it is never called.
package yads;

public interface u21 {
    Object apply(Object item);
}
