// Stand-in for ironSource's Smaato banner adapter (the adapter and Smaato's SDK can't be had): the banner load step
// that mediation.adapters.AdActionRunnable hands on to. No Smaato ad runs here, so it does nothing.
package com.ironsource.adapters.smaato.banner;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.AdRequestParams;

public class SmaatoBannerAdapter {
    public static void a(ISBannerSize size, BannerSmashListener listener, AdRequestParams params, SmaatoBannerAdapter adapter, String adSpaceId, BannerAdSize bannerSize) {
    }
}
