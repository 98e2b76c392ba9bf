// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the mediation layer's banner callbacks.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface BannerAdListener {
  void onAdLoadSuccess(View adView, FrameLayout.LayoutParams layoutParams);

  void onAdLoadFailed(AdapterErrorType type, int errorCode, String errorMessage);

  void onAdOpened();

  void onAdClicked();

  default void onAdScreenPresented() {}
}
