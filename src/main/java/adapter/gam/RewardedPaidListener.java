/*
 * Forwards each paid-event value reported for a rewarded ad to its owning GamRewardedAd, wrapped
 * in a PaidEventTask.
 */
package adapter.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import tasks.PaidEventTask;

/**
 * OnPaidEventListener for GamRewardedAd.
 */
public final class RewardedPaidListener implements OnPaidEventListener {

        public final GamRewardedAd owner;

        public RewardedPaidListener(GamRewardedAd owner) {
            this.owner = owner;
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            // This is the same hand-off as the other paid listeners, with tag 18, and the AdValue
            // is passed on unchanged.
            owner.g(new PaidEventTask(18, this, adValue));
        }
    }
