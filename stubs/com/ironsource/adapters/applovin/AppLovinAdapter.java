// Stand-in for ironSource's AppLovin network adapter (com.ironsource.adapters.applovin.AppLovinAdapter,
// not served on Maven Central; an ad service that can't be had): holds the AppLovin SDK instance once
// the network is started. Nothing starts it here, so there is none.
package com.ironsource.adapters.applovin;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdapter {
  /** The started SDK; null while the network has not been started. */
  public static AppLovinSdk appLovinSdk;
}
