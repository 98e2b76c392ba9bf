/*
 * Forwards each banner paid event to its BannerAdapter by passing a DispatchTask that carries 15,
 * this listener and the AdValue to the adapter's g method.
 */
package app.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.adapter.DispatchTask;

public final class BannerPaidEventListener implements OnPaidEventListener {
    public final BannerAdapter adapter;

    public BannerPaidEventListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        DispatchTask task = new DispatchTask(15, this, adValue);
        adapter.g(task);
    }
}
