// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a display listener that
// ads3.DelegatingListener hands on to. No Yandex ad runs here, so it does nothing.
package yads;

import android.view.Display;

public class yi3 {
    public void a(Display display) {
    }
}
