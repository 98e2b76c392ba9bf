// Stand-in for an obfuscated class of the Chartboost ad SDK (its ad view's deferred view steps; not served on Maven
// Central, an ad service that can't be had). No Chartboost ad view is shown, so neither step changes a view.
package com.chartboost.sdk.impl;

import android.view.View;

public class m_2 {
  public static void a(m_2 owner, View view) {
  }

  public static void b(m_2 owner, View view) {
  }
}
