// Stand-in for the Amazon APS ad SDK's interstitial screen (the SDK can't be had): the touch hook that
// services.Callback2's kind 9 calls, and the lazy step app.mraid.DispatchingFunction's kind 13 runs. No APS interstitial
// is shown here, so a touch is left to the view.
package com.amazon.aps.ads.activity;

import android.view.MotionEvent;
import android.view.View;

public final class ApsInterstitialActivity {
  /** Its custom-close step; no APS ad is shown. */
  public static void d(ApsInterstitialActivity activity) {
  }

  /** Its lazy step; no APS ad is shown. */
  public static void a(ApsInterstitialActivity activity) {
  }

  public static boolean c(ApsInterstitialActivity activity, View view, MotionEvent event) {
    return false;
  }
}
