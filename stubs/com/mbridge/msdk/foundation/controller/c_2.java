// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the SDK controller, which holds the context the SDK was started with (d)
// and its application context (b). Nothing starts the SDK here, so both are null.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public class c_2 {
  private static final c_2 instance = new c_2();

  public static c_2 n() {
    return instance;
  }

  public Context b() {
    return null;
  }

  public Context d() {
    return null;
  }
}
