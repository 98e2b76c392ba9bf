// Stand-in for ironSource's BidMachine banner adapter (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.ironsource.adapters.bidmachine.banner;

import bannerads.BannerListener;

public class BidMachineBannerAdapter {
    public static void a(BidMachineBannerAdapter adapter, BannerListener listener) {
    }
}
