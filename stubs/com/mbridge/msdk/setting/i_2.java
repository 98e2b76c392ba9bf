// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the settings manager. No settings server can be reached, so there are
// no settings.
package com.mbridge.msdk.setting;

import android.content.Context;

public class i_2 {
  public g_2 f(Context context) {
    return null;
  }
}
