// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a value that
// app.adapters2.TaggedCallback passes on (type only).
package yads;

public class mn3 {
}
