/*
 * Loads and shows a full-screen Ad Manager interstitial. d() starts an asynchronous
 * AdManagerInterstitialAd.load with the ad unit from the params and a load callback built from
 * this adapter and the publisher wrapper. g() shows the ad held in interstitialAd, attaching a
 * FullScreenForwarder first. If no ad is held, g() reports a show failure instead. b() detaches
 * the content callback and drops the ad.
 */
package admanager.bridge;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import control.FlowCollectorWrapper;

import payload.ActionPayload;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;
import io.bidmachine.ads.networks.gam.l;
import io.bidmachine.ads.networks.gam.o_2;

import ads.omsdk.AdLoadResultCallback;

import ads3.AdError2;

import adformat.ActivityCameraLiveBinding;

import adrequest.AdRequestFactory;

public final class InterstitialAdapter extends o_2 {

    @Override
    public final void b() {
        switch (variant) {
            case 0: case 1: case 2: default: {
                AdManagerInterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    // Removing the callback first means no further full-screen events from this ad
                    // reach the old forwarder.
                    ad.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void d(Context context, FlowCollectorWrapper publisherWrapper) {
        switch (variant) {
            case 0: case 1: case 2: default: {
                l params = this.d;
                // The variant picks both the request builder and the first argument of the load
                // callback: 0 pairs AdResponseLogSupplier with 1, 1 pairs
                // ActivityCameraLiveBinding with 2, and any other value pairs AdRequestFactory
                // with 3.
                switch (variant) {
                    case 0:
                        // load returns at once and this method never assigns interstitialAd. The
                        // outcome arrives later through the load callback.
                        AdManagerInterstitialAd.load(
                                context,
                                params.a,
                                AdResponseLogSupplier.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.notsy.interstitial.a(1, this, publisherWrapper));
                        break;
                    case 1:
                        AdManagerInterstitialAd.load(
                                context,
                                params.a,
                                ActivityCameraLiveBinding.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.notsy.interstitial.a(2, this, publisherWrapper));
                        break;
                    case 2: default:
                        AdManagerInterstitialAd.load(
                                context,
                                params.a,
                                AdRequestFactory.buildRequest(this.b, params),
                                new com.appodeal.ads.adapters.notsy.interstitial.a(3, this, publisherWrapper));
                        break;
                }
                break;
            }
        }
    }

    @Override
    public final void g(Activity act, d_2 callback) {
        switch (variant) {
            case 0: case 1: case 2: default: {
                AdManagerInterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    // The forwarder is attached before show so that impression, click and dismiss
                    // events raised during display are delivered.
                    ad.setFullScreenContentCallback(
                            new FullScreenForwarder(callback, variant));
                    this.interstitialAd.show(act);
                    break;
                } else {
                    // A null ad, whether never loaded or already released by b(), becomes a show
                    // failure on the callback instead of an exception.
                    AdError2 error = AdError2.fromMessage("InternalGAM interstitial object is null or not loaded");
                    ((AdLoadResultCallback) ((c_2) callback).a).onShowFailed(error);
                    break;
                }
            }
        }
    }

    /**
     * Null after b(). g() reads a null value here as a missing ad.
     */
    public AdManagerInterstitialAd interstitialAd;

    public final int variant;

    public InterstitialAdapter(ActionPayload network, AdsFormat adsFormat, l params, int variant) {
        super(network, adsFormat, params);
        this.variant = variant;
    }
}
