// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a bitmap callback that
// app.adapters2.TaggedCallback implements. No Yandex ad runs here, so it is never called.
package yads;

import android.graphics.Bitmap;

public interface u31 {
    void b(Bitmap bitmap);
}
