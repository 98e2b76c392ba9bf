// Stand-in for the Pangle SDK (not served on Maven Central; an ad service that can't be had): a loaded interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialAd {}
