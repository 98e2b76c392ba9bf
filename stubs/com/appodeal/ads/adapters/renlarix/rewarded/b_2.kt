// Stand-in for the Appodeal RenlaRix adapter's rewarded ad holder under its compiled name: the SDK's rewarded ad.
package com.appodeal.ads.adapters.renlarix.rewarded

import com.renlarix.sdk.RenlaRixRewardedAd

class b_2(@JvmField val a: RenlaRixRewardedAd)
