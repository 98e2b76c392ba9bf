// Stand-in for Unity Ads' wrapper of a SCAR (Google Mobile Ads) banner, under a compiled package (the Unity Ads SDK
// can't be had): the handler its events go to and its views.
package scar.gmalegacy;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public class BannerAdapterWrapper {
    public final ScarBannerAdHandler listener;
    public final BannerAdapterViews views;

    public BannerAdapterWrapper(ScarBannerAdHandler listener, BannerAdapterViews views) {
        this.listener = listener;
        this.views = views;
    }
}
