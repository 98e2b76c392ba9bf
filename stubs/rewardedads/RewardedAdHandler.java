// Stand-in for an ad SDK's rewarded ad handler (an ad SDK that can't be had): the callback a reward is reported to.
// No ad loads, so no reward is earned.
package rewardedads;

public class RewardedAdHandler {
    public interface Callback {
        void onUserEarnedReward();
    }

    public final Callback callback;

    public RewardedAdHandler(Callback callback) {
        this.callback = callback;
    }
}
