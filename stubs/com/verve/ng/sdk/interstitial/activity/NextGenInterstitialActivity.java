// Stand-in for the Verve NextGen SDK's interstitial ad screen (the SDK can't be had; no file opens it): its root view (b),
// which the ad sets as the content view, and the overlay view (c)
// that app.dispatch6.DispatchRunnable's kinds 1 and 2 hide once the ad's video has loaded.
package com.verve.ng.sdk.interstitial.activity;

import android.app.Activity;
import android.view.View;

public class NextGenInterstitialActivity extends Activity {
    public View b;
    public View c;
}
