package paths

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The reward listener a GAM rewarded ad is shown with (adapter.gam.GamRewardedAd, [kind] 11; the reward role of the
 * R8-merged app.helpers.PathFactory): the reward is not acted on here, as in that role; the ad's full-screen
 * callback reports the show.
 */
class PathFactory(@JvmField val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
    }
}
