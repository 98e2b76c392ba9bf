// Stand-in for the zaldetra ad SDK's view visibility tracker (an ad mediation SDK that can't be had): its lazy step,
// which app.mraid.DispatchingFunction's kind 23 runs: the main-thread handler its checks are posted on.
package org.zaldetra.sdk.utils.visibilitytracker;

import android.os.Handler;
import android.os.Looper;

public class VisibilityTracker {
  public static Handler b(VisibilityTracker tracker) {
    return new Handler(Looper.getMainLooper());
  }
}
