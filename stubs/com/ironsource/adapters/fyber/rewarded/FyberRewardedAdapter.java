// Stand-in for ironSource's Fyber rewarded adapter (the adapter and Fyber's SDK can't be had): the show step that
// dispatch2.DispatchRunnable kind 21 hands on to. No Fyber ad runs here, so it does nothing.
package com.ironsource.adapters.fyber.rewarded;

import android.app.Activity;

public class FyberRewardedAdapter {
    public static void a(FyberRewardedAdapter adapter, Activity activity) {
    }
}
