// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): an image callback that
// ads3.DelegatingListener implements. No Yandex ad runs here, so it is never called.
package yads;

import android.graphics.drawable.Drawable;

public interface ta0 {
    void a(Drawable drawable);
}
