// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 runnables hand on to. No Yandex ad runs here, so each does nothing.
package yads;

import android.view.View;

public class t1_2 {
    public static void a(t1_2 target, View view) {}

    public static void b(t1_2 target, View view) {}
}
