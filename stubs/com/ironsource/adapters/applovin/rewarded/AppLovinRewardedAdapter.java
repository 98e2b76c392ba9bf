// Stand-in for ironSource's AppLovin rewarded adapter (not served on Maven Central; an ad service that can't be had):
// keeps the loaded ad and whether it can be shown.
package com.ironsource.adapters.applovin.rewarded;

import com.applovin.sdk.AppLovinAd;

public class AppLovinRewardedAdapter {
  private AppLovinAd loadedAd;
  private boolean available;

  public void setLoadedAppLovinAd(AppLovinAd ad) {
    loadedAd = ad;
  }

  public void setRewardedAdAvailability(boolean available) {
    this.available = available;
  }
}
