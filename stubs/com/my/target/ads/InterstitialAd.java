// Stand-in for the myTarget SDK (not served on Maven Central; an ad service that can't be had): an interstitial ad of
// one slot. No ad is loaded or shown here.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.CustomParams;
import com.my.target.common.models.IAdLoadingError;

public class InterstitialAd {
  public interface InterstitialAdListener {
    void onLoad(InterstitialAd ad);

    void onNoAd(IAdLoadingError error, InterstitialAd ad);

    void onClick(InterstitialAd ad);

    void onDisplay(InterstitialAd ad);

    void onDismiss(InterstitialAd ad);

    default void onVideoCompleted(InterstitialAd ad) {}

    default void onFailedToShow(InterstitialAd ad) {}
  }

  private final CustomParams customParams = new CustomParams();
  private InterstitialAdListener listener;

  public InterstitialAd(int slotId, Context context) {}

  public CustomParams getCustomParams() {
    return customParams;
  }

  public InterstitialAdListener getListener() {
    return listener;
  }

  public void setListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadFromBid(String bidId) {}

  public void show() {}

  public void destroy() {
    listener = null;
  }
}
