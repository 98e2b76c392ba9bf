// Stand-in for the AppLovin SDK (an ad service that can't be had): a banner ad view of one size. The stand-in renders nothing: it keeps its
// listeners until destroyed.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView {
  private final AppLovinAdSize size;
  private AppLovinAdDisplayListener displayListener;
  private AppLovinAdClickListener clickListener;
  private AppLovinAdViewEventListener eventListener;

  public AppLovinAdView(AppLovinAdSize size) {
    this.size = size;
  }

  public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    displayListener = listener;
  }

  public void setAdClickListener(AppLovinAdClickListener listener) {
    clickListener = listener;
  }

  public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    eventListener = listener;
  }

  public void destroy() {
    displayListener = null;
    clickListener = null;
    eventListener = null;
  }
}
