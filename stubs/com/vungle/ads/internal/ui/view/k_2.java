// Stand-in for an obfuscated class of the Vungle ad SDK (the SDK can't be had): an ad view's touch hook that
// services.Callback2's kind 10 calls. No Vungle ad view is shown here, so a touch is left to the view.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class k_2 {
  public static boolean a(k_2 target, View view, MotionEvent event) {
    return false;
  }
}
