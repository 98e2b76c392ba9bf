// Stand-in for InMobi's audio ad (the InMobi SDK can't be had): the static step app.dispatch6.DispatchRunnable's kind
// 28 runs; no audio ad plays.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio ad) {
    }
}
