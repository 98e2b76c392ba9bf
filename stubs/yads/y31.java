// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the bitmap step that
// app.adapters2.TaggedCallback hands on to. No Yandex ad runs here, so it does nothing.
package yads;

import android.graphics.Bitmap;

public class y31 {
    public static void a(v31 callback, y31 owner, Bitmap bitmap) {}
}
