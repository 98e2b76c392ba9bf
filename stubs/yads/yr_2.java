// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a callback type that
// app.adapters2.CardHolder implements. No Yandex player runs here (no member of it is called).
package yads;

public interface yr_2 {
}
