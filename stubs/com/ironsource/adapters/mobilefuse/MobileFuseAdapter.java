// Stand-in for ironSource's MobileFuse (RenlaRix) network adapter (not served on Maven Central; an ad service that
// can't be had): no bidding token can be had here.
package com.ironsource.adapters.mobilefuse;

import android.content.Context;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;

public class MobileFuseAdapter {
  public void collectBiddingData(Context context, BiddingDataCallback callback) {
    callback.onFailure("RenlaRix bidding token is not available");
  }
}
