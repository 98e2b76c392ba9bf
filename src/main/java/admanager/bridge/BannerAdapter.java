/*
 * Loads and releases a single AdManagerAdView banner of a fixed AdSize. d() builds a view that
 * fills its parent and sets the ad unit from the params object. It then attaches a listener and
 * starts a load whose request builder depends on the variant. b() destroys the view and drops the
 * reference, so a later d() starts from a new view.
 */
package admanager.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import control.FlowCollectorWrapper;

import payload.ActionPayload;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.l;
import io.bidmachine.ads.networks.gam.m_2;

import adformat.ActivityCameraLiveBinding;

import adrequest.AdRequestFactory;

/**
 * Banner ad shown through an AdManagerAdView of a fixed size.
 */
public final class BannerAdapter extends m_2 {

    @Override
    public final void b() {
        // Does nothing when no view is held, so calling it twice, or before d(), has no effect.
        switch (variant) {
            case 0: case 1: case 2: default: {
                AdManagerAdView adView = this.adView;
                if (adView != null) {
                    adView.destroy();
                    // Clearing the field after destroy stops later calls from reaching a destroyed
                    // view.
                    this.adView = null;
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
                // Each call makes a new view and overwrites the field. An earlier view is released
                // by b(), not here.
                this.adView = new AdManagerAdView(context);
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
                this.adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                this.adView.setAdUnitId(this.d.a);
                // The listener gets this adapter, the publisher wrapper and the variant plus one:
                // 0 gives 1, 1 gives 2, and any other value gives 3.
                switch (variant) {
                    case 0: this.adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, publisherWrapper, 1)); break;
                    case 1: this.adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, publisherWrapper, 2)); break;
                    case 2: default: this.adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, publisherWrapper, 3)); break;
                }
                // The size has to be set before loadAd; the SDK's ad view refuses to load without
                // an ad size and ad unit.
                this.adView.setAdSize(this.adSize);
                AdManagerAdView adView = this.adView;
                l params = this.d;
                // Variant 0 builds the request with AdResponseLogSupplier and variant 1 with
                // ActivityCameraLiveBinding. Any other value uses AdRequestFactory. Each builder
                // gets this.b and the params.
                switch (variant) {
                    case 0: adView.loadAd(AdResponseLogSupplier.buildRequest(this.b, params)); break;
                    case 1: adView.loadAd(ActivityCameraLiveBinding.buildRequest(this.b, params)); break;
                    case 2: default: adView.loadAd(AdRequestFactory.buildRequest(this.b, params)); break;
                }
                break;
            }
        }
    }

    /**
     * Set once by the factory, for example AdSize.LEADERBOARD for Banner_728x90.
     */
    public final AdSize adSize;

    /**
     * Null before d() runs and again after b().
     */
    public AdManagerAdView adView;

    public final int variant;

    public BannerAdapter(ActionPayload network, AdsFormat adsFormat, l params, AdSize adSize, int variant) {
        super(network, adsFormat, params);
        this.variant = variant;
        this.adSize = adSize;
    }
}
