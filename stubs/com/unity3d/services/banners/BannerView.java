// Stand-in for Unity Ads' banner view (type only; the Unity Ads SDK can't be had): the banner a SCAR banner load
// fills (scar.ads.ScarAdapterFactory).
package com.unity3d.services.banners;

public class BannerView {
}
