/*
 * Forwards each paid-event value reported for an interstitial to its owning GamInterstitialAd,
 * wrapped in a PaidEventTask.
 */
package adapter.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import tasks.PaidEventTask;

/**
 * OnPaidEventListener for GamInterstitialAd.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {

        public final GamInterstitialAd owner;

        public InterstitialPaidListener(GamInterstitialAd owner) {
            this.owner = owner;
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            // The task is tagged 15, unlike 12 for banners and 18 for rewarded ads, and it carries
            // this listener.
            owner.g(new PaidEventTask(15, this, adValue));
        }
    }
