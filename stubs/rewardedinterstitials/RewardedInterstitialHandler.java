// Stand-in for an ad SDK's rewarded interstitial handler (an ad SDK that can't be had): the callback a reward is
// reported to. No ad loads, so no reward is earned.
package rewardedinterstitials;

public class RewardedInterstitialHandler {
    public interface Callback {
        void onUserEarnedReward();
    }

    public final Callback callback;

    public RewardedInterstitialHandler(Callback callback) {
        this.callback = callback;
    }
}
