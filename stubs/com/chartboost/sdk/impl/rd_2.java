// Stand-in for an obfuscated class of the Chartboost ad SDK (a click handler of its ad views; not served on Maven Central,
// an ad service that can't be had). No Chartboost ad view is shown here, so a click on one has nothing to do.
package com.chartboost.sdk.impl;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class rd_2 {
  public static void a(Function0<?> action, View view) {
  }
}
