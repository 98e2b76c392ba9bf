// Stand-in for the Appodeal IAB adapter's ad processor under its compiled name (the SDK can't be had): the handler
// P12's app.callbacks.MultiListener posts a processed ad to; nothing handles it here.
package com.appodeal.ads.adapters.iab.unified;

import android.os.Handler;
import android.os.Looper;

public class i_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
}
