// Stand-in for the Amazon Publisher Services ad SDK (an ad service that can't be had): the SDK's stored settings. The SDK is never started here, so
// nothing was stored and there is no event metric config.
package com.amazon.device.ads;

public class DtbSharedPreferences {
  private static final DtbSharedPreferences instance = new DtbSharedPreferences();

  public static DtbSharedPreferences getInstance() {
    return instance;
  }

  public String getEventMetricConfig() {
    return null;
  }
}
