// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a player part that
// app.adapters2.CardHolder passes on. No Yandex player runs here, so its steps do nothing.
package yads;

public class pk0 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
