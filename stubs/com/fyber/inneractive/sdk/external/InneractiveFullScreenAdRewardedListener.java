// Stand-in for the Fyber (DT Exchange) ad SDK's rewarded listener (the SDK can't be had), which ads3.DelegatingListener
// implements; no Fyber ad loads here, so it is never told of a reward.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
