// Stand-in for the LevelPlay mediation base classes (ironSource/Unity mediation SDK, not served on Maven
// Central; an ad service that can't be had): an interstitial adapter of one network.
package com.unity3d.mediation.adapters.levelplay;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class LevelPlayBaseInterstitial<NetworkAdapter> {
  public LevelPlayBaseInterstitial(NetworkSettings networkSettings) {}

  /** The network's shared adapter: no mediation layer hands one in here, so there is none. */
  public NetworkAdapter getNetworkAdapter() {
    return null;
  }

  public void collectBiddingData(AdData adData, Context context, BiddingDataCallback callback) {
    callback.onFailure("Bidding is not supported");
  }

  public abstract void loadAd(AdData adData, Context context, InterstitialAdListener listener);

  public abstract void showAd(AdData adData, Activity activity, InterstitialAdListener listener);

  public abstract boolean isAdAvailable(AdData adData);

  public abstract void destroyAd(AdData adData);
}
