// Stand-in for the AppLovin SDK (an ad service that can't be had): the ad service. No ad server can be reached, so every load answers no fill (204).
package com.applovin.sdk;

public class AppLovinAdService {
  public static final int NO_FILL = 204;

  public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
    listener.failedToReceiveAd(NO_FILL);
  }
}
