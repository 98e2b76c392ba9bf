// Stand-in for an obfuscated class of the Chartboost ad SDK (not served on Maven Central, an ad service that can't
// be had): the touch hook of its ad view (hh) that services.Callback2's kind 6 calls; a touch is left to the view.
package com.chartboost.sdk.impl;

import android.view.MotionEvent;
import android.view.View;

public final class v2 {
  public static boolean a(hh adView, View view, MotionEvent event) {
    return false;
  }
}
