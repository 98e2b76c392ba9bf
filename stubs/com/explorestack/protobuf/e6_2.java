// Stand-in for the Unity SCAR adapter's base (a compiled name under the ad SDK's shaded protobuf package; the Unity
// Ads SDK can't be had) that scar.ads.ScarAdapterFactory extends: its loaded-ad map (b) and signals source (d),
// and the interstitial, rewarded and banner loads it implements.
package com.explorestack.protobuf;

import android.content.Context;

import admeta.AdMetadata;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

public abstract class e6_2 {
    public java.util.Map<Object, Object> b;
    public Object d;

    public abstract void a(Context context, AdMetadata metadata, ScarInterstitialAdHandler handler);

    public abstract void b(Context context, AdMetadata metadata, ScarRewardedAdHandler handler);

    public abstract void c(Context context, BannerView bannerView, AdMetadata metadata, int width, int height, ScarBannerAdHandler handler);
}
