// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the SDK's log, written to logcat (a at debug, b at error level).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class q0_2 {
  public static void a(String tag, String message) {
    Log.d(tag, message);
  }

  public static void b(String tag, String message) {
    Log.e(tag, message);
  }
}
