// Stand-in for the AppLovin SDK (an ad service that can't be had): display callbacks of an ad.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
  void adDisplayed(AppLovinAd ad);

  void adHidden(AppLovinAd ad);
}
