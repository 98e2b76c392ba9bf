// Stand-in for Unity Ads' views of a SCAR (Google Mobile Ads) banner, under a compiled package (the Unity Ads SDK
// can't be had): the container the banner is shown in and the AdMob view loaded into it, and what
// scar.ads.ScarAdapterFactory sets before it posts the load (the Unity banner, its size and the wrapper of its events).
package scar.gmalegacy;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class BannerAdapterViews implements signals.SignalHandler {
    public ViewGroup container;
    public AdView adView;
    public com.unity3d.services.banners.BannerView bannerView;
    public int width;
    public int height;
    public BannerAdapterWrapper listener;
    public android.content.Context context;
    public admeta.AdMetadata metadata;
    public legacyrequest.LegacyAdRequestFactory requestFactory;
    public com.unity3d.scar.adapter.common.c_2 signals;
    public int variant;

    public BannerAdapterViews() {
    }

    public BannerAdapterViews(android.content.Context context, admeta.AdMetadata metadata, legacyrequest.LegacyAdRequestFactory requestFactory,
            com.unity3d.scar.adapter.common.c_2 signals, int variant) {
        this.context = context;
        this.metadata = metadata;
        this.requestFactory = requestFactory;
        this.signals = signals;
        this.variant = variant;
    }

    /** The legacy banner load io.sentry.metrics.c_2 kind 26 runs on the UI thread: no ad is requested here. */
    @Override
    public void handle(Object value) {
    }

    /** The media role of the same interface: a banner reads no caption bytes. */
    @Override
    public void onRenderTimeUpdated(long renderTime, androidx.media3.common.util.ParsableByteArray buffer) {
    }
}
