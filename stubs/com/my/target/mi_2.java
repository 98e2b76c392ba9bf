// Stand-in for an obfuscated class of the myTarget ad SDK (an ad service that can't be had): the SDK's
// log, written to logcat (a at debug, b at error level).
package com.my.target;

import android.util.Log;

public class mi_2 {
  public static void a(String message) {
    Log.d("myTarget", message);
  }

  public static void b(String message) {
    Log.e("myTarget", message);
  }
}
