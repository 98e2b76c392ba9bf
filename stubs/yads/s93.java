// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a player part that
// app.adapters2.TaggedCallback kind 2 passes on (type only).
package yads;

public class s93 {
}
