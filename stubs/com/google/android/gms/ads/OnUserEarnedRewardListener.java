// Stand-in for Google Mobile Ads' reward listener (play-services-ads is not served by Maven Central): no rewarded
// ad is shown, so it is never called.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
