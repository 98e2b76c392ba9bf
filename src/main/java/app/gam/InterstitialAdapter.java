/*
 * Loads and shows an Ad Manager interstitial. d starts an asynchronous load with a request built
 * by AdUtils and hands the result to a load callback. i shows the held ad or reports failure, and
 * b releases it.
 */
package app.gam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.t_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import ads.omsdk.AdLoadResultCallback;
import ads3.AdError2;
import adapter.gam.GamFullScreenCallback;

public final class InterstitialAdapter extends t_2 {

    /**
     * i shows only while this is non-null, and b sets it back to null.
     */
    public AdManagerInterstitialAd interstitialAd;

    public InterstitialAdapter(TaskHandler taskHandler, v_2 dynamicAdParams, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher adDispatcher) {
        super(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher);
    }

    @Override
    public void b() {
        // Callbacks are cleared before the reference is dropped, so the released ad cannot call
        // back into this adapter. No destroy call is made here.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void d(Context context, final c0_2 callback) {
        AdManagerInterstitialAd.load(context, d.getAdUnitId(), AdUtils.buildRequest(d),
                new com.appodeal.ads.adapters.notsy.interstitial.a(6, this, callback));
    }

    @Override
    public void i(Activity activity, i_2 callback) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 2));
            interstitialAd.show(activity);
        } else {
            // With no held ad, failure is reported through onFailure on the listener inside the
            // callback, and nothing is shown.
            AdError2 error = AdError2.fromMessage("Internal GAM interstitial object is null or not loaded");
            ((AdLoadResultCallback) ((f_2) callback).a).onFailure(error);
        }
    }
}
