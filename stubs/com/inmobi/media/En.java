// Stand-in for an obfuscated class of the InMobi ad SDK (its video ad view; not served on Maven Central, an ad
// service that can't be had). No ad video plays (ads answer "no fill"): its completion hook has nothing to finish.
package com.inmobi.media;

import android.media.MediaPlayer;

public class En {
  public static void a(En view, MediaPlayer mp) {
  }
}
