package tasks;

import com.google.android.gms.ads.AdValue;

import adapter.gam.BannerPaidListener;
import adapter.gam.GamUtils;
import adapter.gam.InterstitialPaidListener;
import adapter.gam.RewardedPaidListener;
import io.bidmachine.ads.networks.gam_dynamic.o_2;

/**
 * A GAM ad's paid event, handed to the ad's thread by its paid listener: the ad keeps the revenue as an estimated
 * price. The kind tells the listener: 12 a banner's, 15 an interstitial's, 18 a rewarded ad's.
 */
public final class PaidEventTask implements Runnable {
    public final int kind;
    public final Object listener;
    public final AdValue adValue;

    public PaidEventTask(int kind, Object listener, AdValue adValue) {
        this.kind = kind;
        this.listener = listener;
        this.adValue = adValue;
    }

    @Override
    public void run() {
        o_2 ad;
        switch (kind) {
            case 12:
                ad = ((BannerPaidListener) listener).owner;
                break;
            case 15:
                ad = ((InterstitialPaidListener) listener).owner;
                break;
            default:
                ad = ((RewardedPaidListener) listener).owner;
                break;
        }
        ad.onPaidEvent(GamUtils.toEstimatedPrice(adValue));
    }
}
