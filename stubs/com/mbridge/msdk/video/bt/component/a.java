// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the error reporter of the video templates, written to logcat.
package com.mbridge.msdk.video.bt.component;

import android.util.Log;

public class a {
  public void a(Object target, String message) {
    Log.e("MBridgeBT", target + ": " + message);
  }
}
