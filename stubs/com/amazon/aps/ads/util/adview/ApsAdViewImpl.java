// Stand-in for the Amazon APS ad SDK's ad view (the SDK can't be had): the touch hook that services.Callback2's
// kind 1 calls. No APS ad view is shown here, so a touch is left to the view.
package com.amazon.aps.ads.util.adview;

import android.view.MotionEvent;
import android.view.View;

public final class ApsAdViewImpl {
  public static boolean d(ApsAdViewImpl adView, View view, MotionEvent event) {
    return false;
  }
}
