// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the step of its ad views' update animations. No ad view is shown, so the step
// changes nothing.
package com.mbridge.msdk.config.component.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

public class b_2 {
  public static void c(ValueAnimator animation, View target) {
  }

  public static void e(TextView target, ValueAnimator animation) {
  }
}
