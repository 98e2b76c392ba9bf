// Stand-in for Appodeal's IAB video player screen (the SDK is not served): [a] is its close button's compiled hook
// (app.ui.DispatchingClickListener kind 8), which finishes the screen.
package com.appodeal.ads.adapters.iab.unified;

import android.app.Activity;

public class VideoPlayerActivity extends Activity {
    public void a() {
        finish();
    }
}
