// Stand-in for the Pangle SDK (not served on Maven Central; an ad service that can't be had): the answer to an
// interstitial load.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
  void onAdLoaded(PAGInterstitialAd ad);

  void onError(int code, String message);
}
