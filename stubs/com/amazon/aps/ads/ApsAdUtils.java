// Stand-in for the Amazon Publisher Services ad SDK (an ad service that can't be had): argument checks that only log.
package com.amazon.aps.ads;

public class ApsAdUtils {
  /** Logs when the argument is null or empty; never throws. */
  public static void checkNullAndLogInvalidArg(Object arg) {
    if (arg == null || (arg instanceof String && ((String) arg).isEmpty())) {
      ApsLog.e("ApsAdUtils", "Invalid argument: " + arg);
    }
  }
}
