// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a media extractor that
// app.adapters2.CardHolder passes on. No Yandex player runs here (no member of it is called).
package yads;

public interface nq0 {
}
