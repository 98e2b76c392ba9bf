// Stand-in for ironSource's AppLovin banner listener
// (com.ironsource.adapters.applovin.banner.AppLovinBannerListener, not served on Maven Central; an ad
// service that can't be had): passes the AppLovin view's events on to the mediation banner listener.
// The stand-in AppLovin view is no Android view and shows nothing, so a received ad is reported as a
// failed load.
package com.ironsource.adapters.applovin.banner;

import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

public class AppLovinBannerListener
    implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener,
        AppLovinAdClickListener,
        AppLovinAdViewEventListener {
  private final BannerAdListener listener;
  private final AppLovinAdView adView;
  private final FrameLayout.LayoutParams layoutParams;

  public AppLovinBannerListener(
      BannerAdListener listener, AppLovinAdView adView, FrameLayout.LayoutParams layoutParams) {
    this.listener = listener;
    this.adView = adView;
    this.layoutParams = layoutParams;
  }

  @Override
  public void adReceived(AppLovinAd ad) {
    IronLog.ADAPTER_CALLBACK.verbose();
    listener.onAdLoadFailed(
        AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, "AppLovin ad view can't be shown");
  }

  @Override
  public void failedToReceiveAd(int errorCode) {
    IronLog.ADAPTER_CALLBACK.verbose("errorCode = " + errorCode);
    AdapterErrorType type =
        errorCode == 204
            ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
            : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
    listener.onAdLoadFailed(type, errorCode, "Failed to load ad");
  }

  @Override
  public void adDisplayed(AppLovinAd ad) {
    IronLog.ADAPTER_CALLBACK.verbose();
    listener.onAdOpened();
  }

  @Override
  public void adHidden(AppLovinAd ad) {
    IronLog.ADAPTER_CALLBACK.verbose();
  }

  @Override
  public void adClicked(AppLovinAd ad) {
    IronLog.ADAPTER_CALLBACK.verbose();
    listener.onAdClicked();
  }
}
