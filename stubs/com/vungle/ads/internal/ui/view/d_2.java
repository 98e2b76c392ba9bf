// Stand-in for an obfuscated class of the Vungle (Liftoff) ad SDK (its video ad view; not served on Maven Central,
// an ad service that can't be had). No ad video plays (ads answer "no fill"): a player error is taken as handled.
package com.vungle.ads.internal.ui.view;

import android.media.MediaPlayer;

public class d_2 {
  public static boolean b(d_2 view, MediaPlayer mp, int what, int extra) {
    return true;
  }

  /** Its completion hook: no ad video plays, so there is nothing to finish. */
  public static void b(d_2 view, MediaPlayer mp) {
  }
}
