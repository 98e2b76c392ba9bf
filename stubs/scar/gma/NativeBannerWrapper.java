// Stand-in for Unity Ads' wrapper of a SCAR (Google Mobile Ads) banner, under a compiled package (the Unity Ads SDK
// can't be had): the handler its events go to and its views.
package scar.gma;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public class NativeBannerWrapper {
    public final ScarBannerAdHandler listener;
    public final NativeBannerViews views;

    public NativeBannerWrapper(ScarBannerAdHandler listener, NativeBannerViews views) {
        this.listener = listener;
        this.views = views;
    }
}
