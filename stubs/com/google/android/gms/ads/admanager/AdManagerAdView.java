// Stand-in for Google Ad Manager's banner view (play-services-ads is not served by Maven Central): an empty frame; a load fails at once with no fill.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends AdView {
    /** A static field the GAM adapter reads to find the SDK's classes. */
    public static int b;

    private com.google.android.gms.ads.OnPaidEventListener onPaidEventListener;
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(com.google.android.gms.ads.OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdManagerAdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        }
    }

    public void destroy() {
        adListener = null;
    }
}
