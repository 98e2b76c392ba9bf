// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the step that
// app.adapters2.TaggedCallback hands on to. No Yandex ad runs here, so it does nothing.
package yads;

import kotlin.jvm.functions.Function1;

public class qf1 {
    public static void a(String key, Function1 callback, mn3 value) {}
}
