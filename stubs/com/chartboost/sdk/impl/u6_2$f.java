// Stand-in for an obfuscated class of the Chartboost ad SDK (its asset cache's file filter; not served on Maven
// Central, an ad service that can't be had). No ad asset is ever cached, so no file counts as one.
package com.chartboost.sdk.impl;

import java.io.File;

public class u6_2$f {
  public static boolean a(File file) {
    return false;
  }
}
