// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the mediation layer's rewarded video callbacks.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public interface RewardedVideoAdListener {
  void onAdLoadSuccess();

  void onAdLoadSuccess(Map<String, Object> adInfo);

  void onAdLoadFailed(AdapterErrorType type, int errorCode, String errorMessage);

  void onAdShowFailed(int errorCode, String errorMessage);

  void onAdOpened();

  void onAdClicked();

  void onAdRewarded();

  void onAdClosed();

  default void onAdStarted() {}

  default void onAdEnded() {}
}
