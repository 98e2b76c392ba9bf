// Stand-in for a reward listener of the BidMachine GAM network under a compiled name (the SDK can't be had): no
// rewarded ad is shown, so it is never called.
package reward;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class EarnedRewardListener implements OnUserEarnedRewardListener {
    public final int kind;

    public EarnedRewardListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
    }
}
