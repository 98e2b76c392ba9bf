// Stand-in for ironSource's AppLovin interstitial adapter (not served on Maven Central; an ad service that can't be
// had): keeps the loaded ad and whether it can be shown.
package com.ironsource.adapters.applovin.interstitial;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdapter {
  private AppLovinAd interstitialAd;
  private boolean available;

  public void setInterstitialAd(AppLovinAd ad) {
    interstitialAd = ad;
  }

  public void setInterstitialAdAvailability(boolean available) {
    this.available = available;
  }
}
