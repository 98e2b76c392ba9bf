/*
 * Loads and holds one GAM banner view. d creates a full-size AdManagerAdView for the given ad
 * size, wires an ad listener and a BannerPaidListener, then starts a load built by GamUtils. i
 * exposes the view, and b tears it down so later calls see null.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.r_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamBannerAd extends r_2 {
    public AdManagerAdView adView;
    public final AdSize adSize;

    @Override
    public final void b() {
        // Safe to call repeatedly or before d: once adView is null it does nothing.
        if (adView != null) {
            // Detaching the paid listener first stops revenue callbacks from reaching this wrapper
            // during or after destroy.
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 gamErrorFactory) {
        // Each call builds a fresh view and replaces the field.
        adView = new AdManagerAdView(context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT in both dimensions, so the view fills its
        // parent.
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adView.setAdUnitId(d.getAdUnitId());
        adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, gamErrorFactory, 5));
        adView.setOnPaidEventListener(new BannerPaidListener(this));
        adView.setAdSize(adSize);
        // The request carries the ad unit's request agent and custom targeting.
        adView.loadAd(GamUtils.buildAdRequest(d));
    }

    @Override // io.bidmachine.ads.networks.gam_dynamic.r_2
    public final AdManagerAdView i() {
        return adView;
    }

    public GamBannerAd(TaskHandler immersiveModeController, v_2 deviceStats, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher typedDispatcher, AdSize adSize) {
        super(immersiveModeController, deviceStats, adsFormat, adUnit, typedDispatcher);
        this.adSize = adSize;
    }
}
