// Stand-in for the BidMachine SDK under a short package (not served on Maven Central; an ad service that can't be had): 
// a rewarded ad's events.
package rewardedad;

import aderror.AdError;

public interface RewardedAdCallback {
    void onAdLoaded(RewardedAd ad);

    void onAdLoadFailed(RewardedAd ad, AdError error);

    void onAdImpression(RewardedAd ad);

    void onAdShowFailed(RewardedAd ad, AdError error);

    void onAdClicked(RewardedAd ad);

    void onAdRewarded(RewardedAd ad);

    void onAdClosed(RewardedAd ad, boolean finished);

    void onAdExpired(RewardedAd ad);
}
