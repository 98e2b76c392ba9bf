// Stand-in for Google Ad Manager's interstitial (play-services-ads is not served by Maven Central): a load fails at once with no fill, so no ad is ever shown.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(com.google.android.gms.ads.OnPaidEventListener listener);

    public abstract com.google.android.gms.ads.ResponseInfo getResponseInfo();

    public abstract void show(Activity activity);
}
