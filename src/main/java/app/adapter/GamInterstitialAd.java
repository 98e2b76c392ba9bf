/*
 * Wraps a GAM interstitial. d starts an asynchronous AdManagerInterstitialAd.load whose callback
 * gets this wrapper and the error factory. i shows the held ad with a GamFullScreenCallback, or
 * reports an error to the callback if nothing is held. b drops the ad and its callbacks.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.t_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import adapter.gam.GamFullScreenCallback;
import ads.omsdk.AdLoadResultCallback;
import ads3.AdError2;

public final class GamInterstitialAd extends t_2 {
    public AdManagerInterstitialAd interstitialAd;

    @Override
    public final void b() {
        // Only clears callbacks and the reference; there is no destroy call on this ad type.
        // Calling it again is a no-op.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 gamErrorFactory) {
        // Returns at once; the load result arrives later through the notsy interstitial callback.
        AdManagerInterstitialAd.load(context, d.getAdUnitId(), GamUtils.buildAdRequest(d), new com.appodeal.ads.adapters.notsy.interstitial.a(5, this, gamErrorFactory));
    }

    @Override // io.bidmachine.ads.networks.gam_dynamic.t_2
    public final void i(Activity activity, i_2 callback) {
        // A non-null field is taken as loaded; the full-screen callback must be set before show so
        // no show events are missed.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 1));
            interstitialAd.show(activity);
            return;
        }
        ((AdLoadResultCallback) ((f_2) callback).a).onError(AdError2.create("Internal GAM interstitial object is null or not loaded"));
    }

    public GamInterstitialAd(TaskHandler immersiveModeController, v_2 deviceStats, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher typedDispatcher) {
        super(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher);
    }
}
