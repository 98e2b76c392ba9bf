/*
 * Loads and holds one Ad Manager banner view whose size is fixed at construction. d builds and
 * loads the view, i returns it, and b tears it down.
 */
package adapter.gam;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.r_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;

public final class GamBannerAd extends r_2 {

    public final com.google.android.gms.ads.AdSize adSize;
    public AdManagerAdView adView;

    public GamBannerAd(TaskHandler taskHandler, v_2 sdkConfig,
            AdsFormat adsFormat, AdUnit adUnit,
            TypedDispatcher adEventDispatcher,
            com.google.android.gms.ads.AdSize adSize) {
        super(taskHandler, sdkConfig, adsFormat, adUnit, adEventDispatcher);
        this.adSize = adSize;
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        // Each call replaces adView with a new view, and b destroys only the view held at that
        // moment.
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The unit id, listeners and size are all set before loadAd, because the SDK needs the
        // size and unit id before loading and would otherwise drop events fired during the load.
        adView.setAdUnitId(d.getAdUnitId());
        adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, callback, 4));
        adView.setOnPaidEventListener(new BannerPaidListener(this));
        adView.setAdSize(adSize);
        adView.loadAd(GamUtils.buildRequest(d));
    }

    @Override
    public final void b() {
        // The null check makes repeated calls do nothing. Clearing the paid listener before
        // destroy stops late revenue callbacks from reaching this object.
        if (adView != null) {
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Returns null before d has run and after b.
     */
    @Override
    public final AdManagerAdView i() {
        return adView;
    }


}
