// Stand-in for ironSource's Pangle interstitial adapter (not served on Maven Central; an ad service that can't be
// had): keeps the loaded ad and whether it can be shown.
package com.ironsource.adapters.pangle.interstitial;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;

public class PangleInterstitialAdapter {
  private PAGInterstitialAd interstitialAd;
  private boolean available;

  public void setInterstitialAd(PAGInterstitialAd ad) {
    interstitialAd = ad;
  }

  public void setInterstitialAdAvailability(boolean available) {
    this.available = available;
  }

  /** R8's name for the show step on the activity: with no Pangle ad loaded (none ever is here), nothing is shown. */
  public static void a(PangleInterstitialAdapter adapter, android.app.Activity activity) {
    adapter.available = false;
  }
}
