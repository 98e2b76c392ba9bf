// Stand-in for the Amazon Publisher Services ad SDK (an ad service that can't be had): the SDK's log, written to logcat.
package com.amazon.aps.ads;

import android.util.Log;

public class ApsLog {
  public static void e(String tag, String message) {
    Log.e(tag, message);
  }
}
