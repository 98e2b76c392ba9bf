/*
 * Forwards each interstitial paid event to its InterstitialAdapter by passing a DispatchTask that
 * carries 18, this listener and the AdValue to the adapter's g method.
 */
package app.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.adapter.DispatchTask;

public final class InterstitialPaidEventListener implements OnPaidEventListener {
    public final InterstitialAdapter adapter;

    public InterstitialPaidEventListener(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        DispatchTask task = new DispatchTask(18, this, adValue);
        adapter.g(task);
    }
}
