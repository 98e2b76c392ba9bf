// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the mediation layer's interstitial callbacks.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface InterstitialAdListener {
  void onAdLoadSuccess();

  void onAdLoadFailed(AdapterErrorType type, int errorCode, String errorMessage);

  void onAdOpened();

  void onAdClicked();

  void onAdClosed();
}
