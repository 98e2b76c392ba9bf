/*
 * Forwards GAM interstitial paid events to a GamInterstitialAd: each AdValue is wrapped, with this
 * listener, in a PaidEventTask and passed to the interstitial's g method.
 */
package app.adapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import tasks.PaidEventTask;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final GamInterstitialAd interstitial;

    public InterstitialPaidListener(GamInterstitialAd gamInterstitialAd) {
        this.interstitial = gamInterstitialAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        PaidEventTask paidEventTask = new PaidEventTask(29, this, adValue);
        interstitial.g(paidEventTask);
    }
}
