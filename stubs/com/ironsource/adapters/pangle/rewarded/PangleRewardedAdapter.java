// Stand-in for ironSource's Pangle rewarded adapter (the SDK can't be had): b shows the loaded ad on the
// activity (R8's name); with no Pangle ad loaded it tells nothing.
package com.ironsource.adapters.pangle.rewarded;

import android.app.Activity;

public class PangleRewardedAdapter {
    public Object rewardedAd;

    public static void b(PangleRewardedAdapter adapter, Activity activity) {
    }
}
