// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the answer to a bidding token request.
package com.ironsource.mediationsdk.bidding;

public interface BiddingDataCallback {
  void onFailure(String error);
}
