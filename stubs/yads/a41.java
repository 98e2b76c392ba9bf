// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 callbacks and runnables hand on to. No Yandex ad runs here, so each
// does nothing.
package yads;

import java.util.HashMap;

public class a41 {
    public static void a(a41 p0, String p1, int p2, int p3, HashMap p4, x41 p5) {}
}
