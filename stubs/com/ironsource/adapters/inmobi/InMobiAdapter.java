// Stand-in for ironSource's InMobi network adapter (com.ironsource.adapters.inmobi.InMobiAdapter,
// not served on Maven Central; an ad service that can't be had): bidding tokens can't be had, so a
// token request fails.
package com.ironsource.adapters.inmobi;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;

public class InMobiAdapter {
  public void collectBiddingData(BiddingDataCallback callback) {
    callback.onFailure("InMobi bidding token is not available");
  }
}
