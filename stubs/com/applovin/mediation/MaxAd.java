// Stand-in for AppLovin MAX's loaded ad (the MAX SDK is not on Maven Central): its size, the waterfall it came
// through and its revenue with where it came from. No MAX ad is ever loaded here.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public interface MaxAd {
    AppLovinSdkUtils.Size getSize();

    MaxAdWaterfallInfo getWaterfall();

    double getRevenue();

    String getRevenuePrecision();

    String getNetworkName();

    String getNetworkPlacement();

    String getAdUnitId();
}
