/*
 * Forwards each paid-event value reported for a banner view to its owning GamBannerAd, wrapped in
 * a PaidEventTask.
 */
package adapter.gam;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import tasks.PaidEventTask;

/**
 * OnPaidEventListener for GamBannerAd.
 */
public final class BannerPaidListener implements OnPaidEventListener {

        public final GamBannerAd owner;

        public BannerPaidListener(GamBannerAd owner) {
            this.owner = owner;
        }

        @Override
        public final void onPaidEvent(AdValue adValue) {
            // The task is tagged 12 and carries this listener; the AdValue is passed on unchanged.
            owner.g(new PaidEventTask(12, this, adValue));
        }
    }
