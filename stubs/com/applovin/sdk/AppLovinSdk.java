// Stand-in for the AppLovin SDK (an ad service that can't be had): the SDK instance and its ad service.
package com.applovin.sdk;

public class AppLovinSdk {
  private final AppLovinAdService adService = new AppLovinAdService();

  public AppLovinAdService getAdService() {
    return adService;
  }
}
