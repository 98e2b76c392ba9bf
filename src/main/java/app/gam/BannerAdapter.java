/*
 * Loads and holds one Ad Manager banner view at a size fixed when the adapter is built. d creates
 * the view, wires its listeners and starts the load. i hands out that view, and b tears it down.
 */
package app.gam;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.r_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import app.ads.callbacks.TaskHandler;
import app.imaging.TypedDispatcher;

public final class BannerAdapter extends r_2 {

    public AdManagerAdView adView;
    public final AdSize adSize;

    public BannerAdapter(TaskHandler taskHandler, v_2 dynamicAdParams, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, TypedDispatcher adDispatcher, AdSize adSize) {
        super(taskHandler, dynamicAdParams, adsFormat, adUnit, adDispatcher);
        this.adSize = adSize;
    }

    @Override
    public void b() {
        // Detaching the paid listener before destroy keeps late revenue events from reaching this
        // adapter. Nulling the field makes repeat calls no-ops and makes i return null.
        if (adView != null) {
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public AdManagerAdView i() {
        return adView;
    }

    @Override
    public void d(Context context, final c0_2 callback) {
        adView = new AdManagerAdView(context);
        // -1 is MATCH_PARENT, so the view fills its container.
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adView.setAdUnitId(d.getAdUnitId());
        adView.setAdListener(new com.appodeal.ads.adapters.admobmediation.mrec.a(this, callback, 6));
        adView.setOnPaidEventListener(new BannerPaidEventListener(BannerAdapter.this));
        // The view needs its size set before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(AdUtils.buildRequest(d));
    }
}
