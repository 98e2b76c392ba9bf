// Stand-in for ironSource's LevelPlay native ad (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd ad, IronSourceError error) {
    }
}
