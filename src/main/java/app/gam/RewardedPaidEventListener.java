/*
 * Forwards each rewarded paid event to its RewardedAdapter by passing a DispatchTask that carries
 * 21, this listener and the AdValue to the adapter's g method.
 */
package app.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.adapter.DispatchTask;

public final class RewardedPaidEventListener implements OnPaidEventListener {
    public final RewardedAdapter adapter;

    public RewardedPaidEventListener(RewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        DispatchTask task = new DispatchTask(21, this, adValue);
        adapter.g(task);
    }
}
