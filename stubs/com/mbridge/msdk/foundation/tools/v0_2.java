// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): screen size helpers.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

public class v0_2 {
  /** dp converted to whole pixels for the context's screen density. */
  public static int a(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
