// Stand-in for Unity Ads' views of a SCAR (Google Mobile Ads) banner, under a compiled package (the Unity Ads SDK
// can't be had): the container the banner is shown in and the AdMob view loaded into it, and what
// scar.ads.ScarAdapterFactory sets before it posts the load (the Unity banner, its size and the wrapper of its events).
package scar.gma;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class NativeBannerViews implements results.ResultHandler {
    public ViewGroup container;
    public AdView adView;
    public com.unity3d.services.banners.BannerView bannerView;
    public int width;
    public int height;
    public NativeBannerWrapper listener;
    public android.content.Context context;
    public admeta.AdMetadata metadata;
    public app.adrequest.AdRequestFactory2 requestFactory;
    public com.unity3d.scar.adapter.common.c_2 signals;
    public int variant;

    public NativeBannerViews() {
    }

    public NativeBannerViews(android.content.Context context, admeta.AdMetadata metadata, app.adrequest.AdRequestFactory2 requestFactory,
            com.unity3d.scar.adapter.common.c_2 signals, int variant) {
        this.context = context;
        this.metadata = metadata;
        this.requestFactory = requestFactory;
        this.signals = signals;
        this.variant = variant;
    }

    /** The banner load io.sentry.metrics.c_2 kind 14 runs on the UI thread: no ad is requested here. */
    @Override
    public void handle(Object value) {
    }

    @Override
    public void onError(ui.action.AdError2 error) {
    }

    @Override
    public void onResult(String value) {
    }
}
