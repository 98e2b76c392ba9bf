/*
 * Forwards paid-event revenue reports from a GAM banner view to its GamBannerAd: each AdValue is
 * wrapped, together with this listener, in a PaidEventTask and handed to the banner's g method.
 */
package app.adapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import tasks.PaidEventTask;

public final class BannerPaidListener implements OnPaidEventListener {
    public final GamBannerAd banner;

    public BannerPaidListener(GamBannerAd gamBannerAd) {
        this.banner = gamBannerAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        PaidEventTask paidEventTask = new PaidEventTask(26, this, adValue);
        banner.g(paidEventTask);
    }
}
