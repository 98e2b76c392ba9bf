// Stand-in for an obfuscated class of the Chartboost ad SDK (its video ad player; not served on Maven Central,
// an ad service that can't be had). No ad video plays (ads answer "no fill"): a player error is taken as handled.
package com.chartboost.sdk.impl;

import android.media.MediaPlayer;

public class e1_2 {
  public static boolean b(e1_2 player, MediaPlayer mp, int what, int extra) {
    return true;
  }

  /** Its completion hook: no ad video plays, so there is nothing to finish. */
  public static void a(e1_2 player, MediaPlayer mp) {
  }
}
