// Stand-in for ironSource's myTarget network adapter (com.ironsource.adapters.mytarget.MyTargetAdapter,
// not served on Maven Central; an ad service that can't be had): bidding tokens can't be had, so a
// token request fails.
package com.ironsource.adapters.mytarget;

import android.content.Context;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;

public class MyTargetAdapter {
  public void collectBiddingData(Context context, BiddingDataCallback callback) {
    callback.onFailure("myTarget bidding token is not available");
  }
}
