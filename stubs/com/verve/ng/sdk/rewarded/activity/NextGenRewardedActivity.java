// Stand-in for the Verve NextGen SDK's rewarded ad screen (the SDK can't be had; no file opens it): its root view (b),
// which the ad sets as the content view, and the overlay view (c) hidden once the ad's video has loaded.
package com.verve.ng.sdk.rewarded.activity;

import android.app.Activity;
import android.view.View;

public class NextGenRewardedActivity extends Activity {
    public View b;
    public View c;
}
