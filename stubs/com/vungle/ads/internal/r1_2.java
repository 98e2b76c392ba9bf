// Stand-in for an obfuscated class of the Vungle ad SDK (the SDK can't be had): the ad web view's touch hook that
// services.Callback2's kind 3 calls. No Vungle ad page loads here, so a touch is left to the view.
package com.vungle.ads.internal;

import android.view.MotionEvent;
import android.view.View;

public final class r1_2 {
  public static boolean a(r1_2 target, View view, MotionEvent event) {
    return false;
  }
}
