// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): an image step that
// ads3.DelegatingListener hands on to. No Yandex ad runs here, so it does nothing.
package yads;

import android.graphics.drawable.Drawable;

public class uu0 {
    public static void a(uu0 target, Drawable drawable) {
    }
}
