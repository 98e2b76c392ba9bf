/*
 * Forwards GAM rewarded paid events to a GamRewardedAd: each AdValue is wrapped, with this
 * listener, in a DispatchTask and passed to the rewarded ad's g method.
 */
package app.adapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class RewardedPaidListener implements OnPaidEventListener {
    public final GamRewardedAd rewarded;

    public RewardedPaidListener(GamRewardedAd gamRewardedAd) {
        this.rewarded = gamRewardedAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        DispatchTask gamRewardedAd = new DispatchTask(2, this, adValue);
        rewarded.g(gamRewardedAd);
    }
}
