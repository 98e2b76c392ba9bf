// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a player part that
// ads3.DelegatingListener passes on. No Yandex ad runs here (no member of it is called).
package yads;

public class km_2 {
}
