/*
 * Wraps a MAX rewarded ad so its readiness can be checked through CachedAd.
 */
package com.appodeal.ads.adapters.applovin_max.cache

import com.applovin.mediation.ads.MaxRewardedAd

internal class RewardedAdHolder(
    val rewardedAd: MaxRewardedAd
) : CachedAd {
    override val isReady: Boolean
        get() = rewardedAd.isReady
}
