// Stand-in for ironSource's AppLovin network adapter (com.ironsource.adapters.applovin.AppLovinAdapter,
// not served on Maven Central; an ad service that can't be had): holds the AppLovin SDK instance once
// the network is started. Nothing starts it here, so there is none.
package com.ironsource.adapters.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class AppLovinAdapter {
  /** The started SDK; null while the network has not been started. */
  public static AppLovinSdk appLovinSdk;

  /** AppLovin's load error codes as text; 204 is its no-fill code. */
  public static String getErrorString(int errorCode) {
    return errorCode == 204 ? "No fill" : "Unknown error";
  }

  public static AdapterErrorType getLoadErrorType(int errorCode) {
    return errorCode == 204 ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
  }
}
