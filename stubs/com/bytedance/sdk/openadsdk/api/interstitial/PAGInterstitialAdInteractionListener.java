// Stand-in for the Pangle SDK (not served on Maven Central; an ad service that can't be had): a shown interstitial's
// events.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
  void onAdShowed();

  void onAdClicked();

  void onAdDismissed();
}
