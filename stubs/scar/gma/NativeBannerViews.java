// Stand-in for Unity Ads' views of a SCAR (Google Mobile Ads) banner, under a compiled package (the Unity Ads SDK
// can't be had): the container the banner is shown in and the AdMob view loaded into it.
package scar.gma;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class NativeBannerViews {
    public ViewGroup container;
    public AdView adView;
}
