/*
 * Loads and shows an Ad Manager interstitial. d starts an asynchronous load keyed by the unit id
 * and a request built from d, and hands the results to a load-callback object along with this ad
 * and the caller's callback. i shows whatever interstitialAd holds, and b detaches it and drops
 * it.
 */
package adapter.gam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.t_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import ads.omsdk.AdLoadResultCallback;
import errors.LoadingError;

public final class GamInterstitialAd extends t_2 {

    public AdManagerInterstitialAd interstitialAd;

    public GamInterstitialAd(TaskHandler taskHandler, v_2 sdkConfig,
            AdsFormat adsFormat, AdUnit adUnit,
            TypedDispatcher adEventDispatcher) {
        super(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        // load returns at once, and the outcome arrives later on the callback object rather than
        // here.
        AdManagerInterstitialAd.load(context, d.getAdUnitId(), GamUtils.buildRequest(d),
                new com.appodeal.ads.adapters.notsy.interstitial.a(4, this, callback));
    }

    @Override
    public final void i(Activity activity, i_2 callback) {
        // If nothing is held, for example before a load has filled the field or after b, the error
        // goes straight to the callback's inner result callback and nothing is shown.
        if (interstitialAd != null) {
            // The content callback is attached just before show so that dismissal, click and
            // impression events reach the caller.
            interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(callback, 0));
            interstitialAd.show(activity);
        } else {
            LoadingError error = LoadingError.fromMessage("Internal GAM interstitial object is null or not loaded");
            ((AdLoadResultCallback) ((f_2) callback).a).onError(error);
        }
    }

    @Override
    public final void b() {
        // Releasing means detaching both callbacks and dropping the reference; a second call finds
        // null and does nothing.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
        }
    }
}
