// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the image loader of a context.
package com.mbridge.msdk.foundation.same.image;

import android.content.Context;

public class b_2 {
  private final Context context;

  b_2(Context context) {
    this.context = context;
  }

  public static b_2 a(Context context) {
    return new b_2(context);
  }
}
