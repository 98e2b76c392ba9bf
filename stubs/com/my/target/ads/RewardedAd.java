// Stand-in for the myTarget SDK's rewarded ad (an ad service that can't be had): its listener's events. No ad loads here.
package com.my.target.ads;

import com.my.target.common.models.IAdLoadingError;

public class RewardedAd {
    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onFailedToShow(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }
}
