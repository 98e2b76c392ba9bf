// Stand-in for AppLovin MAX's native ad (the SDK is not served): the ad whose view's click app.ui.DispatchingClickListener
// kind 7 hands on. No ad is ever loaded here.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
