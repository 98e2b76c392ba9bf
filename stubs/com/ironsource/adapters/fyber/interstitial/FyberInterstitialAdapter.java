// Stand-in for ironSource's Fyber interstitial adapter (the adapter and Fyber's SDK can't be had): the show step that
// dispatch2.DispatchRunnable kind 7 hands on to. No Fyber ad runs here, so it does nothing.
package com.ironsource.adapters.fyber.interstitial;

import android.app.Activity;

public class FyberInterstitialAdapter {
    public static void c(FyberInterstitialAdapter adapter, Activity activity) {
    }
}
