// Stand-in for the ad SDK's rewarded video listener: the stand-in SDK only ever reports a failed load.
package com.appodeal.ads

interface RewardedVideoCallbacks {
    fun onRewardedVideoFailedToLoad()
}
