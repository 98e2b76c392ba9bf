package app.ads

import analytics.Analytics
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.dalnetix.lily.live.activities.RewardGateActivity

/**
 * The reward gate's rewarded-video listener: a load that fails ends the wait at once as "no fill"
 * (the loading dialog goes, [onNoFill] runs), unless the reward or the 15 s timeout came first.
 */
class RewardedVideoCallback(
    private val activity: RewardGateActivity,
    private val onNoFill: () -> Unit,
) : RewardedVideoCallbacks {
    override fun onRewardedVideoFailedToLoad() {
        if (activity.cancelled) return
        resolveNoFill(activity, onNoFill)
    }

    companion object {
        /**
         * Ends the wait without a reward, once: the flag makes the load failure and the timeout
         * exclusive; callbacks are cleared so a late load can't show or reward.
         */
        @JvmStatic
        fun resolveNoFill(activity: RewardGateActivity, onNoFill: () -> Unit) {
            if (activity.rewardResolved) return
            activity.rewardResolved = true
            activity.job?.cancel()
            Appodeal.setRewardedVideoCallbacks(null)
            activity.loadingDialog?.dismiss()
            Analytics.logEvent(activity, "reward_no_fill", "feature" to activity.feature)
            onNoFill()
        }
    }
}
